/*
 * Finishes the hosting activity when the URL contains either return-page path and reports it
 * handled; other URLs pass through.
 */
package com.mg.weather.webview.intercept

import android.support.v4.app.FragmentActivity

/**
 * 功能描述:  webView跳转拦截
 */

class BackIntercept : UrlIntercept {
    override fun intercept(activity: FragmentActivity, url: String): Boolean {
           if (url.contains("electricity/newReturnback.htm") || url.contains("api/openAccountReturnback.htm")) {
               activity.finish()
               return true
           }
          return false
    }
}
