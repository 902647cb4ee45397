/*
 * Shows a message dialog whose title, content, buttons and icon are read from a MsgObservable. Any
 * property change on that observable reruns bind over the whole view. The change callback is added
 * in onViewCreated and removed in onDestroyView, so rebinding follows the view's lifetime. Values
 * may be set before or after the dialog shows, because bind runs once when the view is created and
 * again on each change.
 */
package com.mg.weather.module.common

import android.databinding.Observable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mg.weather.R
import com.mg.weather.module.common.data.observable.MsgObservable
import kotlinx.android.synthetic.main.dialog_msg.view.*

/**
 * 普通提示弹窗：标题、内容(可为 Html)、图标、确定/取消按钮，内容来自 MsgObservable
 * 按钮设置了监听时由监听负责关闭弹窗，否则点击后直接关闭
 */
class MsgDialog : DialogFragment() {

    // Only this class can assign it, which newInstance does before any view exists, so the
    // callback attaches to the observable that is finally used.
    var observable = MsgObservable()
        private set

    private var okListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    private val changeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            bind()
        }
    }

    fun setOnOkClickListener(listener: View.OnClickListener) {
        okListener = listener
    }

    fun setOnCancelClickListener(listener: View.OnClickListener) {
        cancelListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_msg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis branch runs only when no listener is set, because onClick returns Unit, never
        // null. A set listener therefore fully replaces the default dismiss.
        view.btn_ok.setOnClickListener { okListener?.onClick(it) ?: dismissAllowingStateLoss() }
        view.btn_cancel.setOnClickListener { cancelListener?.onClick(it) ?: dismissAllowingStateLoss() }
        observable.addOnPropertyChangedCallback(changeCallback)
        // This first bind is needed because the callback fires only on later changes.
        bind()
    }

    override fun onDestroyView() {
        observable.removeOnPropertyChangedCallback(changeCallback)
        super.onDestroyView()
    }

    private fun bind() {
        // Changes that arrive without a view are dropped here, and the next onViewCreated binds
        // the current values.
        val view = view ?: return
        showText(view.tv_title, observable.title)
        showText(view.tv_content, observable.content)
        showText(view.btn_ok, observable.ok)
        showText(view.btn_cancel, observable.cancel)
        // The row hides only when both labels are empty. A non-empty ok with an empty cancel keeps
        // the row, and showText hides just the cancel button.
        view.ll_buttons.visibility = if (observable.ok.isEmpty() && observable.cancel.isEmpty()) View.GONE else View.VISIBLE
        view.iv_content_icon.visibility = if (observable.content_icon == 0) View.GONE else View.VISIBLE
        view.iv_content_icon.setImageResource(observable.content_icon)
    }

    private fun showText(textView: TextView, text: CharSequence) {
        textView.text = text
        // Empty text removes the view from the layout with GONE, not INVISIBLE, so an empty title
        // or label leaves no gap.
        textView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun newInstance(observable: MsgObservable) = MsgDialog().apply { this.observable = observable }
    }
}
