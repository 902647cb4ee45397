/*
 * Holds a location name with its latitude and longitude, each a nullable string.
 */
package com.mg.weather.module.home.data

import android.support.annotation.Keep

@Keep
data class WeatherSub(
    val location: String?,
    val latitude: String?,
    val longitude: String?

)
