/*
 * Passes a WebView URL through a fixed chain of interceptors in list order and stops at the first
 * one that claims it. Each control instance creates its own interceptor objects by reflection on
 * its first intercept call, so findIntercept returns null until intercept has run once.
 */
package com.mg.weather.webview.intercept

import android.support.v4.app.FragmentActivity

/**
 * 功能描述:  webView跳转拦截
 */

class UrlInterceptControl {
  companion object {
      /**
       * Order matters because the first true result ends the chain. The return-page checks run
       * before the scheme handlers.
       */
      private val intercepters: List<Class<out UrlIntercept>> by lazy { listOf<Class<out UrlIntercept>>(ResPhoneIntercept::class.java,BackIntercept::class.java,WhiteIntercept::class.java,
              TelIntercept::class.java,SmsIntercept::class.java,IntentIntercept::class.java) }
  }
    private var interceptList: List<UrlIntercept>? = null
    private fun loadInterceptors() {
        if (interceptList == null) {
            interceptList = intercepters.map {
                // newInstance needs a public no-argument constructor in every listed class.
                it.newInstance()
            }
        }
    }

    fun intercept(fragmentActivity: FragmentActivity,url: String): Boolean {
        loadInterceptors()
        interceptList?.forEach{
            if (it.intercept(fragmentActivity,url))return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun<T:UrlIntercept> findIntercept(clazz: Class<T>):T?{
        if (interceptList == null) return null
        interceptList!!.forEach {
            // Matches the exact class only, so an instance of a subclass is not returned for its
            // parent class.
            if (it::class.java.toString()==clazz.toString()){
                return it as T
            }
        }
        return null
    }
}
