/*
 * Renders the multi-day forecast card of the home flow. createViewHolder inflates the card and
 * wires its RecyclerView to one adapter built over the items list, and bindViewHolder refills that
 * list from a WeatherDayRec. Both link texts post an EventSelectMainTab for "HoursDetail" on the
 * default EventBus, but only the 72-hour link also records a click event. lastUpdate is kept
 * across binds, so the list reloads only when the record's stamp changes.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.mg.weather.R
import com.mg.weather.event.EventSelectMainTab
import com.mg.weather.module.home.data.model.WeatherDayItemRec
import com.mg.weather.module.home.data.model.WeatherDayRec
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder
import com.mg.weather.module.home.flow.adapter.WeatherListAdapter
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import org.greenrobot.eventbus.EventBus

class DaysFlowViewModel(val fragment: Fragment) : BaseFlowViewModel {
    private val inflater: LayoutInflater = LayoutInflater.from(fragment.activity)
    private val items: MutableList<WeatherDayItemRec> = mutableListOf()
    /**
     * Built once per view model over items, so every view holder that createViewHolder produces
     * shows the same list.
     */
    private val adapter = WeatherListAdapter(items)
    /**
     * Starts null, so the first record loads whenever its last_update is non-null.
     */
    private var lastUpdate: String? = null

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val itemView = inflater.inflate(R.layout.layout_flow_days, parent, false)
        itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(fragment.activity)
        itemView.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // With nested scrolling off, the outer flow list handles scrolling, not this inner list.
        itemView.findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        itemView.findViewById<TextView>(R.id.tv_go_detail).setOnClickListener {
            // 跳转指定页
            EventBus.getDefault().post(EventSelectMainTab("HoursDetail"))
        }
        itemView.findViewById<TextView>(R.id.tv_hours_detail).setOnClickListener {
            // 72小时天气点击
            UmengPointClick.trackAdEvent(fragment.requireContext(), ADPoint.Index_72hour_click)
            // 跳转指定页
            EventBus.getDefault().post(EventSelectMainTab("HoursDetail"))
        }

        return FlowViewHolder(itemView)
    }

    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        val rec = flowData.data
        if (rec is WeatherDayRec) {
            // The list is rebuilt only when rec.last_update differs from the stored stamp; binding
            // the same stamp again keeps the current items and skips the notify.
            if (lastUpdate != rec.last_update) {
                lastUpdate = rec.last_update

                // The list is refilled in place, and it is the same object passed to
                // WeatherListAdapter. The adapter is then told that the whole data set changed.
                items.clear()
                items.addAll(rec.daily)
                adapter.notifyDataSetChanged()
            }
        } else {
            // Any data type other than WeatherDayRec for this cell throws instead of being
            // ignored.
            throw IllegalArgumentException("15日天气参数传递错误")
        }
    }
}
