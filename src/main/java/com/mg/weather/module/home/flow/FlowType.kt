package com.mg.weather.module.home.flow

import android.support.annotation.IntDef

class FlowType {
    /**
     * Source retention means lint checks these values; at runtime any Int is accepted.
     */
    @IntDef(
        TYPE_NONE,
        TYPE_ONE,
        TYPE_SIXTEEN,
        TYPE_THIRTY_TWO,
        TYPE_FORTY_EIGHT,
        TYPE_SIXTY_FOUR,
        TYPE_SIXTY_FIVE,
        TYPE_EIGHTY,
        TYPE_NINETY_SIX
    )
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val TYPE_NONE = 0 //无类型
        const val TYPE_ONE = 1
        const val TYPE_SIXTEEN = 16
        const val TYPE_THIRTY_TWO = 32
        const val TYPE_FORTY_EIGHT = 48
        const val TYPE_SIXTY_FOUR = 64
        const val TYPE_SIXTY_FIVE = 65
        const val TYPE_EIGHTY = 80
        const val TYPE_NINETY_SIX = 96
    }
}
