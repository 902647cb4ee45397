/*
 * Hands links that start with one of a fixed list of app scheme prefixes to the matching installed
 * app, so the WebView does not try to load them. A match is reported handled whether the app
 * starts, is skipped or throws. The handled flag is changed only through its accessors; intercept
 * never touches it.
 */
package com.mg.weather.webview.intercept

import android.content.Intent
import android.support.v4.app.FragmentActivity

import com.erongdu.wireless.tools.utils.ContextHolder
import com.mg.weather.utils.Util

/**
 * 功能描述:  webView跳转拦截
 */

class WhiteIntercept : UrlIntercept {
    /**
     * 标记是否被处理
     */
    private var handled: Boolean = false
    /**
     * 应用Scheme白名单
     */
    private val schemes = arrayOf("taobao://",
            "alipayqr://",
            "alipays://",
            "wechat://", "weixin://",
            "mqq://", "mqqwpa://",
            "openApp.jdMobile://")
    fun setHandled(handled: Boolean) {
        this.handled = handled
    }

    fun getHandled() = handled

    override fun intercept(activity: FragmentActivity, url: String): Boolean {
        // The prefix match is case-sensitive, so each scheme must appear exactly as written in the
        // list.
        for ( i in schemes.indices) {
            if (!url.startsWith(schemes[i]))continue;
            //以上是白名单内的链接
            // A malformed link or an app that is not installed is dropped, not loaded in the page.
            try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.setComponent(null)
            intent.setSelector(null)
            // For the Alipay prefixes, a failed availability check drops the link without opening
            // anything. It is still reported handled, so the page does not load it.
            if (url.startsWith("alipays://") || url.startsWith("alipay://") || url.startsWith("alipayqr://")) {
                //支付宝链接需检查通过后才打开
                if (Util.isAlipayAvailable(ContextHolder.getContext())) {
                    activity.startActivity(intent)
                }
                return true
            } else {
                activity.startActivity(intent)
                return true
            }
            } catch (e: Exception) {
                e.printStackTrace()
                return true
            }
        }
        return  false
    }
}
