/*
 * Pairs an area and its index with whether it was added, removed or selected.
 */
package com.mg.weather.event

import com.mg.weather.module.common.data.AreaRec

class AreaChange(val area: AreaRec.AreaBean, val index: Int, val type: Type){

    enum class  Type {
        add, remove, select
    }
}
