/*
 * Shows the air-quality card in the home flow. bindViewHolder fills a DboardView and the title
 * from a HomeAirRec, and a tap posts EventSelectMainTab("Air") on the default EventBus. An enabled
 * flag set through setEnabled is applied to the item view at each bind.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mg.weather.R
import com.mg.weather.event.EventSelectMainTab
import com.mg.weather.module.home.HomeWeatherFragment
import com.mg.weather.module.home.data.model.HomeAirRec
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.weather.views.DboardView
import org.greenrobot.eventbus.EventBus

class AirIndexViewModel(val fragment: Fragment) : BaseFlowViewModel {
    private val layoutInflater = LayoutInflater.from(fragment.activity)

    /**
     * Read only in bindViewHolder, so setEnabled affects a holder only when it is next bound.
     */
    private var enabled = true

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val view = layoutInflater.inflate(R.layout.layout_air_index, parent, false)
        return FlowViewHolder(view)
    }

    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        val airIndex = flowData.data
        // Rejects any data that is not a HomeAirRec with an IllegalArgumentException. The smart
        // cast after this check lets the airIndex fields be read directly.
        if (airIndex !is HomeAirRec) {
            throw  IllegalArgumentException("空气指数参数传递错误")
        }
        val dbView = flowViewHolder.itemView.findViewById<DboardView>(R.id.db_view)
        dbView.setNeedAniSmooth(true)
        flowViewHolder.itemView.findViewById<TextView>(R.id.tv_air_title).setText(airIndex.air_text ?: "")
        // A null or non-numeric aqi shows as 0.
        dbView.aqiValue = airIndex.aqi?.toFloatOrNull()?:0f
        dbView.centerText = airIndex.quality ?: ""

        // The Umeng event fires only when the host is a HomeWeatherFragment; the tab event is
        // posted for every host.
        flowViewHolder.itemView.setOnClickListener {
            //点击事件
            when (fragment) {
                is HomeWeatherFragment -> UmengPointClick.trackAdEvent(fragment.requireContext(), ADPoint.Index_air_card_click)
            }
            EventBus.getDefault().post(EventSelectMainTab("Air"))


        }
        flowViewHolder.itemView.isEnabled = enabled

        // Only dayType "0" shows tv_air_des. Both branches set visibility because holders are
        // rebound.
        if (airIndex.dayType == "0") {
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_air_des).visibility = View.VISIBLE
        } else {
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_air_des).visibility = View.GONE
        }
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }


}
