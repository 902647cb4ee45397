/*
 * Shows a four-column grid of ad icons inside the home flow. The adapter and its backing list are
 * created once per view model. Because of the non-null assertion, the fragment must be attached to
 * an activity at construction. Every bind replaces the whole list with the ADBean entries carried
 * by FlowData and redraws the grid.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder
import com.mg.weather.module.home.flow.adapter.IconAdapter

class IconViewModel(val fragment: Fragment) : BaseFlowViewModel {
    private var position: Int = 0
    private val inflater: LayoutInflater = LayoutInflater.from(fragment.activity)
    private val items: MutableList<ADRec.ADBean> = mutableListOf()
    private val adapter: IconAdapter = IconAdapter(fragment.activity!!, items)

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val itemView = inflater.inflate(R.layout.layout_icon_ad, parent, false)
        itemView.findViewById<RecyclerView>(R.id.recycler_icon_ad).layoutManager = GridLayoutManager(fragment.activity, 4)
        itemView.findViewById<RecyclerView>(R.id.recycler_icon_ad).isNestedScrollingEnabled = false
        itemView.findViewById<RecyclerView>(R.id.recycler_icon_ad).setHasFixedSize(true)
        itemView.findViewById<RecyclerView>(R.id.recycler_icon_ad).adapter = adapter

        return FlowViewHolder(itemView)
    }

    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        // A data value that is null or not an ArrayList throws here, and the element types are not
        // checked at this point.
        val list = flowData.data as ArrayList<ADRec.ADBean>
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
