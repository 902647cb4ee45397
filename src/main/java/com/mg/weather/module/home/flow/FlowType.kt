/*
 * Holds the integer codes that tag home-feed items, plus an annotation that lets lint check an Int
 * against them.
 */
package com.mg.weather.module.home.flow

import android.support.annotation.IntDef

class FlowType {
    /**
     * With IntDef, lint flags any value outside this list that is passed where Type is declared.
     */
    @IntDef(
        TYPE_NONE,
        TYPE_DAYS,
        TYPE_HOURS,
        TYPE_CARD_AD,
        TYPE_AIR_INDEX,
        TYPE_LIFE_INDEX,
        TYPE_ICON_AD,
        TYPE_MEDIA,
        TYPE_CARD02_AD
    )
    /**
     * Only parameters and fields can carry Type, and with SOURCE retention the check runs at build
     * time and leaves nothing at runtime.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val TYPE_NONE = 0 //无类型
        const val TYPE_DAYS = 1
        const val TYPE_HOURS = 16
        const val TYPE_CARD_AD = 32
        const val TYPE_AIR_INDEX = 48
        const val TYPE_LIFE_INDEX = 64
        const val TYPE_ICON_AD = 65
        const val TYPE_MEDIA = 80
        const val TYPE_CARD02_AD = 96
    }
}
