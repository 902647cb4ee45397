/*
 * Read-only record of one location result, where every field is optional and defaults to null, so
 * a full fix or an error report can be built from named arguments alone.
 */
package com.mg.weather.module.common.data

/**
 * lon and lat are Doubles here, while AreaRec.AreaBean keeps longitude and latitude as strings, so
 * copying a fix into an area needs a conversion.
 */
class LocationRec(
    val altitude: Int? = null,
    val country: String? = null,
    val city: String? = null,
    val errorCode: Int? = null,
    val errorInfo: String? = null,
    val locationType: Int? = null,
    val description: String? = null,
    val accuracy: Int? = null,
    val lon: Double? = null,
    val poiname: String? = null,
    val speed: Int? = null,
    val number: String? = null,
    val coordType: String? = null,
    val citycode: String? = null,
    val province: String? = null,
    val road: String? = null,
    val locationDetail: String? = null,
    val provider: String? = null,
    val street: String? = null,
    val floor: String? = null,
    val lat: Double? = null,
    val address: String? = null,
    val adcode: String? = null,
    val bearing: Int? = null,
    val aoiname: String? = null,
    val isFixLastLocation: Boolean? = null,
    val district: String? = null,
    val isOffset: Boolean? = null,
    val poiid: String? = null,
    val time: Long? = null
)
