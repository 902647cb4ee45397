/*
 * Carries the lunar day and month names plus the yi and ji text, all as non-null strings.
 */
package com.mg.weather.module.home.data.model

data class CalendarRec(
    val lunar_day_name: String,
    val lunar_month_name: String,
    val yi: String,
    val ji: String
)
