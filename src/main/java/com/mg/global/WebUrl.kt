/*
 * Holds page URLs. helpUrl is a mutable var, and getAboutUrl rebuilds its URL on each call with
 * the app's version code.
 */
package com.mg.global

import com.mg.weather.MyApplication
import com.mg.weather.utils.DeviceUtil

object WebUrl {

    var helpUrl = "http://h5.app-host.example/help/help.html"
    fun getAboutUrl(): String {
        return "http://h5.app-host.example/about/about.html?version=${DeviceUtil.getVersionCode(MyApplication.instance)}"
    }
}
