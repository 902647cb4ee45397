package com.mg.weather.webview.intercept

import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity

/**
 * 功能描述:  webView跳转拦截
 * 打开短信
 * 例子:
 * "sms:10098765432?body=HellWorld" 表示向 10098765432 发送内容为 HellWorld 的短信
 */

class SmsIntercept : UrlIntercept {
    override fun intercept(activity: FragmentActivity, url: String): Boolean {
        if (url.startsWith("sms:")) {
            val intent = Intent(Intent.ACTION_SENDTO) //实例化Intent
            // "sms:100?body=Hi" splits into "sms:100" and "body=Hi". The parameter name is not
            // checked, and the body is the decoded text after the first '='.
            val urls = url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (urls.isNotEmpty()) {
                intent.type = "vnd.android-dir/mms-sms"
                intent.data = Uri.parse(urls[0])
                if (urls.size>=2){
                    val params = urls[1].split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (params.size >= 2) {
                        intent.putExtra("sms_body", Uri.decode(params[1]))
                    }
                }
                activity.startActivity(intent)
            }
            return true
        }
        return false
    }
}
