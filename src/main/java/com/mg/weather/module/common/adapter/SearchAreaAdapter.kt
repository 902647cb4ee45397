/*
 * Binds each area search result to an item_area_search row, showing the area's short position text
 * in tv_item.
 */
package com.mg.weather.module.common.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.weather.R
import com.mg.weather.module.common.data.AreaRec

class SearchAreaAdapter :
    BaseQuickAdapter<AreaRec.AreaBean, BaseViewHolder>(R.layout.item_area_search) {
    override fun convert(helper: BaseViewHolder, item: AreaRec.AreaBean) {
        val view = helper.itemView.findViewById<TextView>(R.id.tv_item)
        // A null areaShortPosition leaves the row's text empty.
        view.text = item.areaShortPosition
    }
}
