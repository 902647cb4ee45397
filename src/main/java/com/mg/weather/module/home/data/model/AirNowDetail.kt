/*
 * Wraps the current air readings for a city in a single field named city.
 */
package com.mg.weather.module.home.data.model

data class AirNowDetail(
    val city: AirNowItemRec
)
