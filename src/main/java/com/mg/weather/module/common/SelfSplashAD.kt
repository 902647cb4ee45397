/*
 * Shows a self-served splash ad by loading the first ad's image into the iv_self_ad view; tapping
 * it opens the ad URL in WebViewAct and then fires onAdClick.
 */
package com.mg.weather.module.common

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.webview.WebViewAct

/**
 *  Des:自营闪屏广告
 **/
class SelfSplashAD(act: Activity, data: ArrayList<ADRec.ADBean>) : ISplashAD {

    override var onShow: (() -> Unit)? = null
    override var onSkip: (() -> Unit)? = null
    override var onAdClick: (() -> Unit)? = null
    override var onFinish: (() -> Unit)? = null

    override fun notifyShown() { // 调用显示时机
        onShow?.invoke()
    }

    init { // ad init
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one ad; any later entries are ignored.
        val ad = data.first()
        Glide.with(act).load(ad.imgPath).into(act.findViewById<ImageView>(R.id.iv_self_ad))
        act.findViewById<ImageView>(R.id.iv_self_ad).setOnClickListener {
            act.startActivity(WebViewAct.newIntent(act, ad.url, ad.title, null, null))
            // Runs after startActivity, so the listener is notified once navigation to the web
            // page has begun.
            onAdClick?.invoke()
        }
    }
}
