package com.mg.weather.module.home.flow.cell

import android.support.annotation.DrawableRes

/**
 * One cell of the life-index grid: a title, an icon loaded from iconUrl (defaultIcon until then or
 * without one), and what a tap does.
 */
class WeatherCell(val title: String, @DrawableRes val defaultIcon: Int, val iconUrl: String?, val executor: Executor) {

    interface Executor {
        fun execute()
    }
}
