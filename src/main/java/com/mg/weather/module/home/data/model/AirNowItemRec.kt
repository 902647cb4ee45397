package com.mg.weather.module.home.data.model

/**
 * Every reading, including aqi and last_update, is held as a String, not a number.
 */
data class AirNowItemRec(
    val no2: String,  //		二氧化氮
    val pm25: String, //细颗粒物
    val o3: String,//臭氧
    val so2: String,  //		二氧化硫 -长期摄入可能引发哮喘
    val last_update: String, //更新时间
    val aqi: String, //空气质量指数
    val pm10: String, //		颗粒物
    val co: String, //	一氧化碳
    val quality: String, //空气质量
    val primary_pollutant: String  //主要污染物
)
