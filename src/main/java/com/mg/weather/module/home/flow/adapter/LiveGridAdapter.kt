package com.mg.weather.module.home.flow.adapter

import android.support.v4.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.weather.R
import com.mg.weather.module.home.flow.cell.WeatherCell
import kotlinx.android.synthetic.main.item_life_grid.view.*

/**
 * The life-index grid: each cell shows its title and icon, and a tap runs the cell's executor.
 */
class LiveGridAdapter(private val activity: FragmentActivity, cells: MutableList<WeatherCell>) :
    BaseQuickAdapter<WeatherCell, BaseViewHolder>(R.layout.item_life_grid, cells) {

    init {
        setOnItemClickListener { _, _, position -> getItem(position)?.executor?.execute() }
    }

    override fun convert(helper: BaseViewHolder, item: WeatherCell) {
        helper.itemView.tv_grid_title.text = item.title
        // The default icon stands in while loading and when there is no icon url.
        Glide.with(activity).load(item.iconUrl).apply(RequestOptions.placeholderOf(item.defaultIcon))
            .into(helper.itemView.iv_icon)
    }
}
