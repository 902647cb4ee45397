/*
 * Lets hour pages ask their host to change the background or reload weather.
 */
package com.mg.weather.module.hours

interface IHourUIProxy {
    fun setBackground(url: String)
    fun refreshWeather()
}
