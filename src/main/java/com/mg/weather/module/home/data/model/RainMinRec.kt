/*
 * Minute-level rain record made Parcelable through @Parcelize.
 */
package com.mg.weather.module.home.data.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
/**
 * 分钟级降水
 */
data class RainMinRec(
    var text: String,
    var last_update: String,
    var precipitation: List<String?>?
) : Parcelable
