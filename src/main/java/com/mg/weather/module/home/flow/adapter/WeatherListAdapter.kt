package com.mg.weather.module.home.flow.adapter

import android.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.weather.R
import com.mg.weather.databinding.ItemWeatherListBinding
import com.mg.weather.module.home.data.model.WeatherDayItemRec

/**
 * The 15-day rows; `items` is the caller's list, changed in place before notifyDataSetChanged.
 */
class WeatherListAdapter(items: MutableList<WeatherDayItemRec>) :
    BaseQuickAdapter<WeatherDayItemRec, BaseViewHolder>(R.layout.item_weather_list, items) {

    override fun convert(helper: BaseViewHolder, item: WeatherDayItemRec) {
        // DataBindingUtil.bind returns the binding already attached to a recycled row.
        DataBindingUtil.bind<ItemWeatherListBinding>(helper.itemView)!!.apply {
            weatherDayItem = item
            executePendingBindings()
        }
    }
}
