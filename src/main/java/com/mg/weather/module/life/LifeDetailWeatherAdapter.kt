/*
 * Fills a grid with label/value cells. getItemView inflates each cell with data binding and stores
 * the binding as a tag on the cell's root view. convert reads that tag back, sets the Rec and
 * applies the binding at once.
 */
package com.mg.weather.module.life

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.mg.weather.R
import com.mg.weather.common.QuickAdapter
import com.mg.weather.databinding.ItemLifeDetailWeatherBinding

class LifeDetailWeatherAdapter(list: List<Rec>) : QuickAdapter<LifeDetailWeatherAdapter.Rec, LifeDetailWeatherAdapter.Holder>(list) {

    /**
     * value may be null, for example when the caller has no temperature to show.
     */
    class Rec(val name: String, val value: String?)

    /**
     * layoutResId is ignored on the binding path; super's inflation is used only if the binding
     * inflate returns null.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        // The binding is kept as a tag on the root so convert() can reach it
        return DataBindingUtil.inflate<ViewDataBinding>(mLayoutInflater, R.layout.item_life_detail_weather, parent, false)?.run {
            root.setTag(R.id.item, this)
            root
        } ?: super.getItemView(layoutResId, parent)
    }

    override fun convert(helper: Holder, item: Rec) {
        val itemBinding: ItemLifeDetailWeatherBinding = helper.itemView.getTag(R.id.item) as ItemLifeDetailWeatherBinding
        itemBinding.rec = item
        // Applying the binding right away stops a recycled cell from briefly showing the previous
        // Rec.
        itemBinding.executePendingBindings()
    }


    inner class Holder(itemView: View) : BaseViewHolder(itemView)
}
