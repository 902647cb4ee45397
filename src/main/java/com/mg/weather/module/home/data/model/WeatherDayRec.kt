/*
 * Groups a list of daily forecast records with their last-update string.
 */
package com.mg.weather.module.home.data.model

data class WeatherDayRec(
    val daily: List<WeatherDayItemRec>,
    val last_update: String,
)
