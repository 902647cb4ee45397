/*
 * Combines the current air data with the daily AQI data, which is Daily from the air module.
 */
package com.mg.weather.module.home.data.model

import com.mg.weather.module.air.dataModel.Daily

data class AirRec(
    val air_now: AirNowRec,
    val aqi_daily: Daily
)
