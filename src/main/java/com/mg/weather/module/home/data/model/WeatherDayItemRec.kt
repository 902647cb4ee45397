/*
 * One day's forecast record, with every value (numeric ones such as high, low and aqi included)
 * kept as a non-null String; implementing Serializable lets instances pass through Java object
 * serialization.
 */
package com.mg.weather.module.home.data.model

import java.io.Serializable

data class WeatherDayItemRec(
    val date: String,
    val dateStr: String,
    val sunrise: String,
    val code: String,
    val icon: String,
    val wind_direction: String,
    val high: String,
    val precip: String,
    val low: String,
    val wind_scale: String,
    val sunset: String,
    val wind_direction_degree: String,
    val wind_speed: String,
    val week_day: String,
    val text: String,

    val air_text: String,
    val aqi: String,
    val quality: String,

    val share_text: String,
    val share_title: String,
    val sms_share_url: String,
    val sms_share_text: String
) : Serializable
