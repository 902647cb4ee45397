/*
 * Groups the home screen's weather sections (current conditions, daily forecast, alarms, minute
 * rain, three hourly lists); every field is nullable, so callers must handle any missing section.
 */
package com.mg.weather.module.home.data.model

data class HomeRec(
    val weather_now: WeatherRec?,
    val future_daily15: WeatherDayRec?,
    val weather_alarm: ArrayList<WarningRec>?,
    val grid_minutely: RainMinRec?,
    val future_hourly24: List<WeatherHour>?, //今日1小时天气预测
    val tomorrow_hourly24: List<WeatherHour>?, //明日1小时温度
    val after_tomorrow_hourly24: List<WeatherHour>?,
)
