/*
 * Shows the login screen: onCreate inflates the layout with data binding, hands the binding and
 * this activity to LoginCtrl, then calls initData(). initView, whenever it runs, turns the
 * agreement checkbox label into a prefix followed by two blue clickable links.
 */
package com.mg.weather.module.user

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.erongdu.wireless.tools.utils.ToastUtil
import com.mg.arch.IInitView
import com.mg.extenstions.getCompatColor
import com.mg.utils.appendClickableSpan
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.databinding.ActivityLoginBinding
import com.mg.weather.module.user.viewctrl.LoginCtrl
import kotlinx.android.synthetic.main.activity_login.*

class LoginAct : BaseActivity(), IInitView {


    companion object {
        /**
         * Builds an explicit intent with no extras, so callers need only a context to open this
         * screen.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginAct::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityLoginBinding>(this, R.layout.activity_login)
        // The controller is created but not kept in a field here; it receives the binding and this
        // activity.
        LoginCtrl(binding, this)

        initData()
    }

    override fun initView() {
        // LinkMovementMethod routes taps to the clickable spans; without it the links are drawn
        // but do not respond.
        check_contract.movementMethod = LinkMovementMethod.getInstance()

        check_contract.text = SpannableStringBuilder("已阅读并同意").apply {

            // Each span is appended after the prefix in R.color.text_blue, and a tap only toasts
            // the link's own label.
            appendClickableSpan(this, "《服务协议》", this@LoginAct.getCompatColor(R.color.text_blue), {
                ToastUtil.toast("《服务协议》")
            })
            appendClickableSpan(this, "《隐私政策》", this@LoginAct.getCompatColor(R.color.text_blue), {
                ToastUtil.toast("《隐私政策》")
            })
        }

    }

    override fun initListener() {
    }


}
