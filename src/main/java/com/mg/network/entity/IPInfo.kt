/*
 * Mutable holder for a response with an integer code and an optional DataBean whose nullable
 * string fields pair each place and network name with an id field.
 */
package com.mg.network.entity

class IPInfo {
    var code = 0
    /**
     * Stays null until assigned, so readers must check it before use.
     */
    var data: DataBean? = null

    class DataBean {
        var ip: String?  = null
        var country: String?  = null
        var area: String?  = null
        var region: String?  = null
        var city: String?  = null
        var county: String?  = null
        var isp: String?  = null
        var countryId: String?  = null
        var areaId: String?  = null
        var regionId: String?  = null
        var cityId: String?  = null
        var countyId: String?  = null
        var ispId: String?  = null
    }
}
