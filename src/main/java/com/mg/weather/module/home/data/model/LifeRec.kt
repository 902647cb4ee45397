/*
 * Bundles the calendar, suggestions, traffic limit, air description, current weather and daily
 * forecast into one record.
 */
package com.mg.weather.module.home.data.model

import com.mg.weather.module.common.data.ADRec

/**
 * Only airDetail and weatherNow are non-null; adRec is the only var and defaults to null, so it
 * can be filled in after construction.
 */
data class LifeRec(
    val calendar: List<CalendarRec>?,
    val weather: SuggestionRec?,
    val todayLimit: TodayLimit?,
    val suggestionList: List<SuggestionRec>?,
    val airDetail: String,//城市空气指数今天预报描述
    val weatherNow: WeatherRec, //当前天气
    val daily: List<WeatherDayItemRec>?, //每日天气预报
    var adRec: List<ADRec.ADBean>? = null
)
