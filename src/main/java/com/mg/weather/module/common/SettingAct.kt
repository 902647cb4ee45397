/*
 * Shows the settings screen: the installed version, a marker for a newer release, and rows that
 * open feedback, help, about or a manual update check. After the layout is set, initData and then
 * initListeners run. The new-release marker is filled by a coroutine that fetches the server
 * version on the IO dispatcher and compares it through AppUpdateCtrl.
 */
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

    /**
     * The launchCatch coroutine in initView runs in this scope.
     */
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
        // The local version is shown at once and does not wait for the network check below.
        findViewById<TextView>(R.id.tv_version).text = DeviceUtil.getVersionName(this)
        launchCatch {
            // The blocking service call runs on the IO dispatcher; execution returns to the
            // scope's own context before the views are touched.
            val rec = withContext(Dispatchers.IO) {
                RDClient.getService(CommonService::class.java).checkUpdate().awaitCall().data
            }
            log("" + rec.androidVersion + ", " + DeviceUtil.getVersionName(this@SettingAct))
            // The new-version marker shows only when the server version is newer.
            findViewById<ImageView>(R.id.img_new).visibility = if (AppUpdateCtrl.isNewerVersion(rec.androidVersion)) View.VISIBLE else View.GONE
        }

    }

    override fun initListeners() {
        // The la_ synthetic views resolve only because setContentView ran before initListeners in
        // onCreate.
        la_feedback.setOnClickListener {
            startActivity(FeedbackAct.createIntent(this@SettingAct))
        }

        la_help.setOnClickListener {
            startActivity(WebViewAct.newIntent(this, WebUrl.helpUrl, "使用帮助", null, null))
        }

        la_about.setOnClickListener {
            startActivity(WebViewAct.newIntent(this, WebUrl.getAboutUrl(), "关于我们", null, null))
        }
        la_update.setOnClickListener {
            AppUpdateCtrl.checkUpdate(this@SettingAct, false)
        }
    }

}
