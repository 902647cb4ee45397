package com.mg.weather.module.home.flow.cell

import android.app.Activity
import android.support.v4.app.Fragment
import com.mg.global.SharedBaseInfo
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.weather.webview.WebViewAct

/**
 * Opens an icon ad's page and records the click like the other ad clicks.
 */
class WeatherADExecutor(private val fragment: Fragment, private val item: ADRec.ADBean) : WeatherCell.Executor {

    override fun execute() = open(fragment.activity!!, item)

    companion object {
        /**
         * A tap on an ad without url does nothing. The clicked flag and position make the page
         * reload this position's ads when it is shown again.
         */
        fun open(act: Activity, item: ADRec.ADBean) {
            if (item.url.isNullOrEmpty()) return
            UmengPointClick.trackIconClick(act, item.adId, ADPoint.Index_today_life_click, item.id.toString())
            act.startActivity(WebViewAct.newIntent(act, item.url, item.title, null, null))
            SharedBaseInfo.instance.weatherADClicked = true
            SharedBaseInfo.instance.weatherADNameClicked = item.postitionType.toString()
        }
    }
}
