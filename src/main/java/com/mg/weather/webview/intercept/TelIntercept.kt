/*
 * Turns tel: links into the dial pad with the number filled in through ACTION_DIAL, which needs no
 * call permission, and reports them handled.
 */
package com.mg.weather.webview.intercept

import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity

/**
 * 功能描述:  webView跳转拦截
 */

class TelIntercept : UrlIntercept {
    override fun intercept(activity: FragmentActivity, url: String): Boolean {
        if (url.startsWith("tel:")){
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true
        }
        return  false
    }
}
