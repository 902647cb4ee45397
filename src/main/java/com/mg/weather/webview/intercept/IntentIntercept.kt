package com.mg.weather.webview.intercept

import android.content.Intent
import android.support.v4.app.FragmentActivity

import java.net.URISyntaxException

/**
 * 功能描述:  webView跳转拦截
 * 处理intent://的链接
 * 自动打开匹配的Activity
 */

class IntentIntercept : UrlIntercept {
    override fun intercept(activity: FragmentActivity, url: String): Boolean {
        if (url.startsWith("intent://")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                // With component and selector cleared, the intent is resolved only by its action,
                // data and the BROWSABLE category.
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivityIfNeeded(intent, -1);
            } catch (e: Exception) { // URISyntaxException, or no app for the intent
                e.printStackTrace()
            }
            return true
        } else {
            return false
        }
    }
}
