package com.mg.weather.module.home.flow.adapter

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.FlowType
import com.mg.weather.module.home.flow.viewmodel.*
import java.util.*

/**
 * The card flow: one view model per FlowType, and one card for each type that has data, in type
 * order. The item view type is the FlowType itself.
 */
class FlowAdapter(fragment: Fragment) : RecyclerView.Adapter<FlowViewHolder>(), IFlowAdapter {

    private val viewModels: Map<Int, BaseFlowViewModel> = mapOf(
        FlowType.TYPE_NONE to WeatherFlowViewModel(fragment),
        FlowType.TYPE_DAYS to DaysFlowViewModel(fragment),
        FlowType.TYPE_HOURS to WeatherHoursViewModel(fragment),
        FlowType.TYPE_CARD_AD to ADViewModel(fragment, this),
        FlowType.TYPE_AIR_INDEX to AirIndexViewModel(fragment),
        FlowType.TYPE_LIFE_INDEX to LifeIndexViewModel(fragment),
        FlowType.TYPE_ICON_AD to IconViewModel(fragment),
        FlowType.TYPE_MEDIA to WeatherMediaViewModel(fragment),
        FlowType.TYPE_CARD02_AD to ADViewModel(fragment, this)
    )

    /** Data of the types shown, sorted by type. */
    private val items = TreeMap<Int, Any>()

    fun getItemViewModel(@FlowType.Type type: Int): BaseFlowViewModel = viewModels.getValue(type)

    /**
     * Shows data in the card of this type, adding the card at its place when it is not shown yet.
     */
    fun updateItem(@FlowType.Type type: Int, data: Any) {
        val shown = items.containsKey(type)
        items[type] = data
        val position = items.headMap(type).size
        if (shown) notifyItemChanged(position) else notifyItemInserted(position)
    }

    override fun removeFlowType(type: Int) {
        if (!items.containsKey(type)) return
        val position = items.headMap(type).size
        items.remove(type)
        notifyItemRemoved(position)
    }

    /** Rebinds every card. */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items.keys.elementAt(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewModels.getValue(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: FlowViewHolder, position: Int) {
        val type = getItemViewType(position)
        viewModels.getValue(type).bindViewHolder(holder, FlowData(type, items.getValue(type)))
    }
}
