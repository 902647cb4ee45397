/*
 * Shows a splash ad from the com.qq.e SDK through ISplashAD. The SDK listener forwards the
 * present, click, no-ad and dismiss events to the four callback properties. Nothing loads until
 * notifyShown, so callers set the callbacks first.
 */
package com.mg.weather.module.common

import android.app.Activity
import android.view.ViewGroup
import com.mg.global.GTDConstant
import com.mg.weather.module.common.data.ADRec
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 *  Des:广点通闪屏广告，广告位 id 取第一条数据的 adId
 **/
class GDTSplashAD(act: Activity, private val container: ViewGroup, data: ArrayList<ADRec.ADBean>) : ISplashAD {

    override var onShow: (() -> Unit)? = null
    override var onSkip: (() -> Unit)? = null
    override var onAdClick: (() -> Unit)? = null
    override var onFinish: (() -> Unit)? = null

    /**
     * The ad id comes from the first record, so data must not be empty, because first() throws on
     * an empty list.
     */
    private val splashAD = SplashAD(act, null, GTDConstant.getGtdAppId(), data.first().adId, object : SplashADListener {
        override fun onADPresent() {
            onShow?.invoke()
        }

        override fun onADClicked() {
            onAdClick?.invoke()
        }

        override fun onNoAD(error: AdError?) {
            onSkip?.invoke()
        }

        override fun onADDismissed() {
            onFinish?.invoke()
        }

        override fun onADTick(millisUntilFinished: Long) {
        }

        override fun onADExposure() {
        }
    }, 0)

    override fun notifyShown() { // 回调设置完后拉取并展示
        splashAD.fetchAndShowIn(container)
    }
}
