/*
 * When a URL contains any of the three operator return-page paths, sets
 * RequestResultCode.RES_PHONE on the hosting activity before finishing it, so a caller waiting for
 * a result receives that code.
 */
package com.mg.weather.webview.intercept

import android.support.v4.app.FragmentActivity

import com.mg.weather.common.RequestResultCode

/**
 * 功能描述:  webView跳转拦截
 */

class ResPhoneIntercept : UrlIntercept {
    override fun intercept(activity: FragmentActivity, url: String): Boolean {
        if (url.contains("api/operatorReturnback.htm") || url.contains("api/tianjiOperatorReturnback.htm")
                || url.contains("/api/juxinliOperatorReturnback.htm")) {
            activity.setResult(RequestResultCode.RES_PHONE)
            activity.finish()
            return true
        } else {
            return false
        }
    }
}
