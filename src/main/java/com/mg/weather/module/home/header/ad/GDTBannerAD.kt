/*
 * Each show() call empties fl_ad_banner, adds a new UnifiedBannerView built from the app id and
 * posId, and then calls loadAD. The request therefore starts only after the view is in the
 * container. Receiving an ad is reported as onShow and no ad goes to onError, while close and
 * click pass straight through.
 */
package com.mg.weather.module.home.header.ad

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.mg.global.GTDConstant
import com.mg.weather.R
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

/**
 * 广点通 banner，放在 fl_ad_banner。show() 时才请求，回调已全部设置
 */
class GDTBannerAD(private val act: Activity, private val view: View, private val posId: String?) : IBannerAD {
    override var onShow: (() -> Unit)? = null
    override var onError: ((Int, String) -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    override fun show() {
        val container = view.findViewById<RelativeLayout>(R.id.fl_ad_banner)
        container.removeAllViews()
        val bannerView = UnifiedBannerView(act, GTDConstant.getGtdAppId(), posId, object : UnifiedBannerADListener {
            override fun onNoAD(error: AdError?) {
                // A null AdError maps to code -1 and an empty message, the same shape the Baidu
                // banner uses for its failures.
                onError?.invoke(error?.errorCode ?: -1, error?.errorMsg ?: "")
            }

            override fun onADReceive() {
                onShow?.invoke()
            }

            override fun onADExposure() {}

            override fun onADClosed() {
                onClose?.invoke()
            }

            override fun onADClicked() {
                onClick?.invoke()
            }

            override fun onADLeftApplication() {}

            override fun onADOpenOverlay() {}

            override fun onADCloseOverlay() {}
        })
        container.addView(bannerView)
        // Loading is started only after addView, so the banner has a parent when the SDK returns
        // an ad.
        bannerView.loadAD()
    }
}
