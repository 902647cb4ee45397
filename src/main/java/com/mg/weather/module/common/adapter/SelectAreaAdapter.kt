/*
 * Binds area entries to item_area_list rows by their name, and gives only the entry named "定位" a
 * location icon before its text.
 */
package com.mg.weather.module.common.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.weather.R
import com.mg.weather.common.binding.setDrawableStart
import com.mg.weather.module.common.data.AreaRec

class SelectAreaAdapter :
    BaseQuickAdapter<AreaRec.AreaBean, BaseViewHolder>(R.layout.item_area_list) {
    override fun convert(helper: BaseViewHolder, item: AreaRec.AreaBean) {
        val view = helper.itemView.findViewById<TextView>(R.id.tv_item)
        view.text = item.areaName
        if (item.areaName == "定位") {
            setDrawableStart(view, R.mipmap.icon_location)
        } else {
            setDrawableStart(view, 0)
        }

    }
}
