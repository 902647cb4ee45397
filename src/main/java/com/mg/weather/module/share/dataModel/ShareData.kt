package com.mg.weather.module.share.dataModel

import java.io.Serializable

/**
 * What the share sheet sends: title, text and url for the social platforms, smsText for SMS.
 */
data class ShareData(
    val title: String?,
    val text: String?,
    val smsText: String?,
    val imageUrl: String?,
    val url: String?
) : Serializable
