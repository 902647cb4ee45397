/*
 * Pairs the air detail with a last_update string of its own, kept apart from the readings' own
 * last_update.
 */
package com.mg.weather.module.home.data.model

data class AirNowRec(
    val air: AirNowDetail,
    val last_update: String
)
