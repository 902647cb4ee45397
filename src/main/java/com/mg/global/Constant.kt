/*
 * Global shortcuts: two forward to singleton instances, and GSON builds one Gson on first use.
 */
package com.mg.global

import com.google.gson.Gson
import com.mg.weather.MyApplication

val sharedBaseInfo: SharedBaseInfo
    get() = SharedBaseInfo.instance

val myApplication
    get() = MyApplication.instance

val GSON: Gson by lazy { Gson() }
