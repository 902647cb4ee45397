/*
 * Mutable holder of area code, code and temperature, each null until set.
 */
package com.mg.weather.module.home.data.model

class WeatherCityListRec {

    var area_code: String? = null

    var code: String? = null

    var temperature: String? = null
}
