package com.mg.weather.module.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mg.arch.IInitialize
import com.mg.extenstions.awaitCall
import com.mg.extenstions.launchCatch
import com.mg.extenstions.lifecycleCoroutine
import com.mg.global.WebUrl
import com.mg.weather.R
import com.mg.weather.common.ui.BaseActivity
import com.mg.weather.module.common.viewctrl.AppUpdateCtrl
import com.mg.weather.network.RDClient
import com.mg.weather.network.api.CommonService
import com.mg.weather.utils.DeviceUtil
import com.mg.weather.webview.WebViewAct
import com.wittyneko.base.utils.log
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class SettingAct : BaseActivity(), IInitialize, CoroutineScope {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingAct::class.java)
        }
    }

    override val coroutineContext: CoroutineContext = lifecycleCoroutine()

    override fun initData() {
        super.initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initData()
        initListeners()
    }

    override fun onShow() {
    }

    override fun initView() {
        launchCatch {
            // The request runs on the IO dispatcher; the view updates below run on the launching
            // context once withContext returns.
            val rec = withContext(Dispatchers.IO) {
                RDClient.getService(CommonService::class.java).checkUpdate().awaitCall().data
            }
            // This shows the version reported by the server, not the installed one.
            findViewById<TextView>(R.id.tv_version).text = rec.androidVersion
            log("" + rec.androidVersion + ", " + DeviceUtil.getVersionName(this@SettingAct))
            // The new-version marker hides only when both strings match exactly; any difference,
            // even an older server version, shows it.
            findViewById<ImageView>(R.id.img_new).visibility = if (rec.androidVersion == DeviceUtil.getVersionName(this@SettingAct)) View.GONE else View.VISIBLE
        }

    }

    override fun initListeners() {
        la_feedback.setOnClickListener {
            startActivity(FeedbackAct.createIntent(this@SettingAct))
        }

        la_help.setOnClickListener {
            val intent = WebViewAct.newIntent(this, WebUrl.instance.helpUrl, "使用帮助", null, null)
            startActivity(intent)
        }

        la_about.setOnClickListener {
            val intent = WebViewAct.newIntent(this, WebUrl.instance.aboutUrl, "关于我们", null, null)
            startActivity(intent)
        }
        la_update.setOnClickListener {
            AppUpdateCtrl.checkUpdate(this@SettingAct, false)
        }
    }

}
