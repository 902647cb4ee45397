package com.mg.weather.module.home.data.model

/**
 * 气象视频
 */
data class VideoRec(
    val image: String,
    val video: String,
    val message: String,
    val title: String
)
