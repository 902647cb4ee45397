/*
 * Shares one ShareData from a bottom sheet. newInstance stores the data in the arguments, and
 * onViewCreated reads it back and wires each platform button to the matching MobShare call. share
 * runs that call with the host activity before closing the sheet, and onStart stretches the window
 * across the bottom of the screen.
 */
package com.mg.weather.module.share

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mg.weather.R
import com.mg.weather.mobshare.MobShare
import com.mg.weather.module.share.dataModel.ShareData
import kotlinx.android.synthetic.main.dialog_share.view.*

/**
 * Bottom share sheet: one button per platform MobShare offers, each sending the ShareData and
 * closing the sheet.
 */
class ShareDialog : DialogFragment() {

    companion object {
        private const val ARG_SHARE_DATA = "share_data"

        @JvmStatic
        fun newInstance(shareData: ShareData) = ShareDialog().apply {
            // Kept in the arguments, so the data comes back when the framework recreates the
            // dialog.
            arguments = Bundle().apply { putSerializable(ARG_SHARE_DATA, shareData) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the argument set by newInstance; without it the cast throws.
        val data = arguments?.getSerializable(ARG_SHARE_DATA) as ShareData
        view.tv_wechat.setOnClickListener { share { MobShare.shareToWechat(it, data.title, data.text, data.imageUrl, data.url) } }
        view.tv_moments.setOnClickListener { share { MobShare.shareToWechatMoments(it, data.title, data.text, data.imageUrl, data.url) } }
        view.tv_qq.setOnClickListener { share { MobShare.shareToQQ(it, data.title, data.text, data.imageUrl, data.url) } }
        view.tv_qzone.setOnClickListener { share { MobShare.shareToQZone(it, data.title, data.text, data.imageUrl, data.url) } }
        view.tv_weibo.setOnClickListener { share { MobShare.shareToSinaWeibo(it, data.title, data.text, data.imageUrl, data.url) } }
        // SMS sends only smsText; the title, image and url are not passed.
        view.tv_sms.setOnClickListener { share { MobShare.shareBySms(it, data.smsText) } }
        view.tv_cancel.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists, so the sheet spans the full width, wraps
        // its height and sits at the bottom.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    private fun share(action: (android.content.Context) -> Unit) {
        // requireActivity throws if the dialog is no longer attached, and the sheet closes only
        // after the action returns.
        action(requireActivity())
        dismiss()
    }
}
