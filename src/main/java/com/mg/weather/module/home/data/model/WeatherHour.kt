/*
 * Immutable holder for one hourly weather entry, with every field kept as a string.
 */
package com.mg.weather.module.home.data.model

/**
 * Only wind_speed may be null, so reading it needs a null check.
 */
data class WeatherHour(
    val code: String,
    val hour: String,
    val temperature: String,
    val icon: String,
    val humidity: String,
    val wind_direction: String,
    val wind_speed: String?,
    val time: String,
    val text: String,
    val aqi: String,
    val quality: String

)
