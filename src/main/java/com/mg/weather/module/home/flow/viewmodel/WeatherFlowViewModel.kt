/*
 * Fills one home-feed card with weather for a chosen day, taking a HomeRec from the FlowData it
 * receives. The owner calls setDayIndex before binding; createViewHolder inflates the card and
 * bindViewHolder writes into it. Index 0 adds current readings from weather_now, while any other
 * index hides a group of views and re-anchors two values under their labels. Both paths then show
 * the future_daily15 entry at dayIndex.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.annotation.SuppressLint
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mg.weather.R
import com.mg.weather.common.binding.BindingAdapters
import com.mg.weather.module.home.data.model.HomeRec
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder

class WeatherFlowViewModel(private val fragment: Fragment) : BaseFlowViewModel {

    /**
     * Built once from the fragment's activity when this object is constructed, then reused for
     * every inflation.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(fragment.activity)

    /**
     * Kept across binds; 0 stands for today and also selects which daily forecast entry is shown.
     */
    private var dayIndex = 0

    fun setDayIndex(index: Int?) {
        // A null index falls back to 0, so the card then shows today's view.
        this.dayIndex = index ?: 0
    }

    fun getFragment(): Fragment = fragment

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val view = layoutInflater.inflate(R.layout.layout_flow_weather, parent, false)
        return FlowViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        val data = flowData.data
        // Any other payload ends binding with an IllegalArgumentException before any view is
        // touched.
        if (data !is HomeRec) {
            throw IllegalArgumentException("小时详情天气参数传递错误")
        }
        if (dayIndex == 0) {
            // When weather_now is null these fields keep whatever text they already had; humidity
            // 65 and pressure 1013, for example, read as 65% and 1013 hPa.
            data.weather_now?.let { weatherRec ->
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_humidity_value)
                    .text = "${weatherRec.humidity}%"
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_air_value)
                    .text = "${weatherRec.pressure} hPa"
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_light_value)
                    .text = weatherRec.sunscreen
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_weather_current)
                    .text = "当前：${weatherRec.text}${weatherRec.temperature}℃"
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_somatosensory)
                    .text = "体感：${weatherRec.feels_like}℃"
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_weather_yestoday)
                    .text = "昨天：${weatherRec.yesterday_temperature}"
            }
        } else {
            //如果不是当天，则隐藏一些信息
            flowViewHolder.itemView.findViewById<Group>(R.id.group_should_gone).visibility =
                View.GONE
            // With the group gone, the wind value is constrained to the bottom of its name label,
            // and below that the sunrise value is moved under and start-aligned to its label; the
            // edited params are set back on each view so the layout picks them up.
            var lp =
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_wind_value).layoutParams as ConstraintLayout.LayoutParams
            lp.topToBottom = R.id.tv_wind_name
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_wind_value).layoutParams = lp

            lp =
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_sunrise_value).layoutParams as ConstraintLayout.LayoutParams
            lp.topToBottom = R.id.tv_sunrise_name
            lp.startToStart = R.id.tv_sunrise_name
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_sunrise_value).layoutParams = lp
        }
        // dayIndex must be below daily.size: with 15 entries, indices 0 to 14 are valid.
        data.future_daily15?.let { weatherDayRec ->

            val daily = weatherDayRec.daily
            // With fewer than two entries, or none for dayIndex, the forecast fields stay unset;
            // since let is inline, this return leaves bindViewHolder itself.
            if (daily == null || daily.size < 2 || dayIndex >= daily.size) {
                return
            }

            //展示所选日期
            val selectedDay = daily[dayIndex]

            // The chosen day's high and low are passed unchanged; BindingAdapters decides how they
            // are shown.
            BindingAdapters.setTemperature(
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_temperature),
                selectedDay.high,
                selectedDay.low
            )
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_weather).text =
                selectedDay.text
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_sunrise_value).text =
                selectedDay.sunrise
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_sunset_value).text =
                selectedDay.sunset

            // Scale and direction are raw values with a fixed suffix appended to each.
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_wind_value).text =
                "${selectedDay.wind_scale}级"
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_wind_name).text =
                "${selectedDay.wind_direction}风"

            BindingAdapters.setWeatherIcon(
                flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_weather_icon),
                selectedDay.code
            )
        }


    }
}
