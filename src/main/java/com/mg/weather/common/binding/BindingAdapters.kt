package com.mg.weather.common.binding

import android.databinding.BindingAdapter
import android.widget.ImageView
import android.widget.TextView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.mg.weather.utils.IconProvider

/**
 * View setters shared by the weather screens (also called from data-binding classes).
 */
object BindingAdapters {

    /**
     * Pull to refresh on, load-more off (the screens have no footer).
     */
    @JvmStatic
    fun setupSwipeLayout(layout: SwipeToLoadLayout) {
        layout.isRefreshEnabled = true
        layout.isLoadMoreEnabled = false
    }

    /**
     * Title of a warning from its type and level, e.g. 暴雨 and 蓝色 give "暴雨蓝色预警"; empty when
     * both are missing.
     */
    @JvmStatic
    @BindingAdapter("warningType", "warningLevel")
    fun setWarningTitle(view: TextView, type: String?, level: String?) {
        val name = (type ?: "") + (level ?: "")
        view.text = if (name.isEmpty()) "" else name + "预警"
    }

    @JvmStatic
    fun setTemperature(view: TextView, temperature: String?) {
        view.text = "${temperature ?: "--"}°"
    }

    /**
     * A day's range, e.g. low 12 and high 20 give "12 ~ 20℃".
     */
    @JvmStatic
    fun setTemperature(view: TextView, high: String?, low: String?) {
        view.text = "${low ?: "--"} ~ ${high ?: "--"}℃"
    }

    @JvmStatic
    fun setWeatherIcon(view: ImageView, code: String?) {
        view.setImageResource(IconProvider.getIconRes(code))
    }

    @JvmStatic
    fun setHumidity(view: TextView, humidity: String?) {
        view.text = "${humidity ?: "--"}%"
    }

    @JvmStatic
    fun setPressure(view: TextView, pressure: String?) {
        view.text = "${pressure ?: "--"} hPa"
    }

    @JvmStatic
    fun setWindScale(view: TextView, scale: String?) {
        view.text = "${scale ?: "--"}级"
    }
}
