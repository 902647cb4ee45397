/*
 * Holds the air summary text, AQI, quality and dayType, each nullable, so any of them may be
 * absent.
 */
package com.mg.weather.module.home.data.model

data class HomeAirRec(
    val air_text: String?,
    val aqi: String?,
    val quality: String?,
    val dayType: String?

)
