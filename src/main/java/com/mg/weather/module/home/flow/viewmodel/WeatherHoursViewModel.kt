/*
 * Shows the hourly forecast as a horizontal list inside one feed card. The inflater, backing list
 * and HoursAdapter are created lazily and kept for this object's lifetime, so every card it
 * creates shares one adapter; bindViewHolder refills that list and tells the adapter to redraw.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mg.weather.R
import com.mg.weather.module.home.data.model.WeatherHour
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder
import com.mg.weather.module.home.flow.adapter.HoursAdapter

class WeatherHoursViewModel(private val fragment: Fragment) : BaseFlowViewModel {

    private val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(fragment.activity)
    }

    private val dataList: MutableList<WeatherHour> by lazy {
        arrayListOf<WeatherHour>()
    }

    private val adapter: HoursAdapter by lazy {
        HoursAdapter(dataList)
    }

    fun getFragment(): Fragment = fragment

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val view = layoutInflater.inflate(R.layout.layout_flow_hours, parent, false)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The !! throws a NullPointerException if the fragment has no activity at this point.
            layoutManager = LinearLayoutManager(fragment.activity!!, RecyclerView.HORIZONTAL, false)
            // The qualified this is needed because inside apply a plain adapter would name the
            // RecyclerView's own property.
            adapter = this@WeatherHoursViewModel.adapter
        }
        return FlowViewHolder(view)
    }

    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        val data = flowData.data
        // Generic types are erased at runtime, so only the list type is checked; the cast below
        // assumes every element is a WeatherHour.
        if (data !is MutableList<*>) {
            throw IllegalArgumentException("24小时天气参数传递错误")
        }
        dataList.clear()
        dataList.addAll(data as MutableList<WeatherHour>)
        adapter.notifyDataSetChanged()
    }
}
