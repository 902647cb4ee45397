/*
 * Holds today's limit memo and plate list, either of which may be null.
 */
package com.mg.weather.module.home.data.model

data class TodayLimit(val memo: String?, val plates: List<String>?)
