/*
 * Holds one suggestion's text, images, code and sharing fields as immutable, non-null strings.
 */
package com.mg.weather.module.home.data.model

import java.io.Serializable

/**
 * Serializable works here because every property is a String.
 */
data class SuggestionRec(
    val brief: String,
    val details: String,
    val liveImg: String,
    val logoImg: String,
    val code: String,
    val share_text: String,
    val share_title: String,
    val share_url: String,
    val sms_share_text: String
) : Serializable
