/*
 * Lists icon ads using the life-grid cell layout. convert sets the title and loads imgPath with
 * the app logo as placeholder. The click listener set in init passes the tapped bean to
 * WeatherADExecutor.open, which does nothing for ads without a url.
 */
package com.mg.weather.module.home.flow.adapter

import android.support.v4.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.flow.cell.WeatherADExecutor
import kotlinx.android.synthetic.main.item_life_grid.view.*

/**
 * Icon ads in a grid (same cell as the life-index grid); a tap opens the ad like WeatherADExecutor.
 */
class IconAdapter(private val activity: FragmentActivity, items: MutableList<ADRec.ADBean>) :
    BaseQuickAdapter<ADRec.ADBean, BaseViewHolder>(R.layout.item_life_grid, items) {

    init {
        // A null item from getItem is skipped by the let, so no click is recorded.
        setOnItemClickListener { _, _, position -> getItem(position)?.let { WeatherADExecutor.open(activity, it) } }
    }

    override fun convert(helper: BaseViewHolder, item: ADRec.ADBean) {
        helper.itemView.tv_grid_title.text = item.title
        Glide.with(activity).load(item.imgPath).apply(RequestOptions.placeholderOf(R.mipmap.ic_logo))
            .into(helper.itemView.iv_icon)
    }
}
