/*
 * Binds one WeatherHour per row of the hourly strip. BaseQuickAdapter inflates item_flow_hour and
 * calls convert for each position with the item held there.
 */
package com.mg.weather.module.home.flow.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.weather.R
import com.mg.weather.common.binding.BindingAdapters
import com.mg.weather.module.home.data.model.WeatherHour
import kotlinx.android.synthetic.main.item_flow_hour.view.*

/**
 * The 24-hour strip: hour, weather icon and temperature of each hour.
 */
class HoursAdapter(dataList: MutableList<WeatherHour>) :
    BaseQuickAdapter<WeatherHour, BaseViewHolder>(R.layout.item_flow_hour, dataList) {

    override fun convert(helper: BaseViewHolder, item: WeatherHour) {
        helper.itemView.tv_hour.text = item.hour
        // The icon and the temperature text are set through the BindingAdapters helpers, not
        // directly in this adapter.
        BindingAdapters.setWeatherIcon(helper.itemView.iv_weather, item.code)
        BindingAdapters.setTemperature(helper.itemView.tv_temperature, item.temperature)
    }
}
