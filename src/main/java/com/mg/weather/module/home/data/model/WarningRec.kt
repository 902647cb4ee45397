/*
 * Immutable, serializable warning record with publication date, level, degree, type, text and
 * sharing fields, all non-null strings.
 */
package com.mg.weather.module.home.data.model

import java.io.Serializable

data class WarningRec(
    val pub_date: String,
    val level: String,
    val description: String,
    val title: String,
    val type: String,
    val degree: String,
    val share_text: String,
    val share_title: String,
    val sms_share_url: String,
    val sms_share_text: String,
) : Serializable
