/*
 * Holds hotList and chnList as lists of areas, and both the holder and each area are Serializable
 * so they can be passed as one serialized value.
 */
package com.mg.weather.module.common.data

import java.io.Serializable

class AreaRec : Serializable {

    var hotList: ArrayList<AreaBean>? = null
    var chnList: ArrayList<AreaBean>? = null


    class AreaBean : Serializable {

        var id = 0
        var areaCode: String? = null

        var adcode: String? = null

        var areaName: String? = null
        var isStar: Boolean = false
        var parentId = 0

        var areaShortPosition: String? = null


        var hotCity: String? = null

        var areaPosition: String? = null

        var belongCity: String? = null

        //GPS定位
        var longitude: String? = null
        /**
         * The coordinates are kept as strings, so callers must parse them before using them as
         * numbers.
         */
        var latitude:String? = null

        /**
         * Set once, when the object is created, and separate from createTime.
         */
        private val currentTimeMillis = System.currentTimeMillis()

        //添加时间
        var createTime:String? = null

        /**
         * Defaults to false for every new area.
         */
        var isGPS = false
    }
}
