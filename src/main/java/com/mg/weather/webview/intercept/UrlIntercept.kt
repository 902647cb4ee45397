package com.mg.weather.webview.intercept

import android.support.v4.app.FragmentActivity

/**
 * 功能描述: webView 拦截器
 */
interface UrlIntercept {
    /**
     * 如果自己处理了url，返回true
     */
    fun intercept(activity: FragmentActivity, url: String):Boolean
}
