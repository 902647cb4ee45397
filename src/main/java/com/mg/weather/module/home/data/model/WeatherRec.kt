/*
 * Immutable record of current weather readings, air quality and display hints, all stored as
 * non-null strings.
 */
package com.mg.weather.module.home.data.model

import java.io.Serializable

/**
 * Implements Serializable for Java object serialization; each field is a String, which is itself
 * serializable, so no field blocks it.
 */
data class WeatherRec(

    val sunscreen: String,
    val code: String,
    val visibility: String,
    val wind_direction: String,
    val icon: String,
    val pressure: String,
    val clouds: String,
    val feels_like: String,
    val wind_scale: String,
    val last_update: String,
    val temperature: String,
    val humidity: String,
    val wind_direction_degree: String,
    val wind_speed: String,
    val text: String,
    val yesterday_temperature: String,
    val quality: String,
    val aqi: String,
    val air_text: String,
    val today_temperature: String,
    val background_image: String

):Serializable
