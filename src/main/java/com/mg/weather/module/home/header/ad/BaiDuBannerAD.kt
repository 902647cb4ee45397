/*
 * Each show() call clears fl_ad_banner and adds a fresh Baidu AdView with its listener, so
 * repeated calls replace the previous banner. Listener events map onto the IBannerAD callbacks:
 * show, click and close pass straight through, and a failure goes to onError with code -1 and the
 * reason text.
 */
package com.mg.weather.module.home.header.ad

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mobads.AdView
import com.baidu.mobads.AdViewListener
import com.mg.weather.R
import org.json.JSONObject

/**
 * 百度 banner，放在 fl_ad_banner。show() 时才请求，回调已全部设置
 */
class BaiDuBannerAD(private val act: Activity, private val view: View, private val placeId: String?) : IBannerAD {
    override var onShow: (() -> Unit)? = null
    override var onError: ((Int, String) -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    override fun show() {
        val container = view.findViewById<RelativeLayout>(R.id.fl_ad_banner)
        container.removeAllViews()
        val adView = AdView(act, placeId)
        adView.setListener(object : AdViewListener {
            override fun onAdSwitch() {}

            override fun onAdShow(info: JSONObject?) {
                onShow?.invoke()
            }

            override fun onAdClick(info: JSONObject?) {
                onClick?.invoke()
            }

            override fun onAdClose(info: JSONObject?) {
                onClose?.invoke()
            }

            override fun onAdFailed(reason: String?) {
                // A null reason becomes an empty string, so onError always receives non-null text.
                onError?.invoke(-1, reason ?: "")
            }

            override fun onAdReady(adView: AdView?) {}
        })
        container.addView(adView)
    }
}
