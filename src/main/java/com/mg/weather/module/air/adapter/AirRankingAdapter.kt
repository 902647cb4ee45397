/*
 * Binds air-quality ranking records to RecyclerView rows, one row per record in list order. Each
 * bind writes the rank, city and AQI text. It highlights the row whose area equals the belonging
 * city of the current area from SharedBaseInfo, and it picks a level badge from the quality
 * string. Every text and background is set on each bind, so a recycled row keeps nothing from its
 * earlier record.
 */
package com.mg.weather.module.air.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.module.air.dataModel.AirRankingRec

class AirRankingAdapter(private val context: Context, private val dataList: List<AirRankingRec>) : RecyclerView.Adapter<AirRankingAdapter.Holder>() {

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies layout params.
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_ranking, group, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * A quality string outside the six matched grades clears tv_level's background, so a recycled
     * row drops its earlier badge.
     */
    override fun onBindViewHolder(holder: Holder, index: Int) {
        val rec = dataList.get(index)
        // Rank is one-based, so index 0 shows "1" and index 9 shows "10".
        holder.itemView.findViewById<TextView>(R.id.tv_ranking).text = (index+1).toString()
        holder.itemView.findViewById<TextView>(R.id.tv_city).text = rec.area
        holder.itemView.findViewById<TextView>(R.id.tv_finger).text = rec.aqi

        // Both branches set a background, so a recycled row that was highlighted for the current
        // city loses the highlight when it shows another city.
        if (rec.area == SharedBaseInfo.instance.currentArea.belongCity)
        holder.itemView.setBackgroundResource(R.color.white30)
        else
            holder.itemView.setBackgroundResource(R.color.white00)



        // Level badge image for the air quality grade
        when(rec.quality){

            "优" -> holder.itemView.findViewById<TextView>(R.id.tv_level).setBackgroundResource(R.mipmap.icon_air_excellent)
            "良" -> holder.itemView.findViewById<TextView>(R.id.tv_level).setBackgroundResource(R.mipmap.icon_air_good)
            "中度" -> holder.itemView.findViewById<TextView>(R.id.tv_level).setBackgroundResource(R.mipmap.icon_air_moderate)
            "重度" -> holder.itemView.findViewById<TextView>(R.id.tv_level).setBackgroundResource(R.mipmap.icon_air_severe)
            "轻度" -> holder.itemView.findViewById<TextView>(R.id.tv_level).setBackgroundResource(R.mipmap.icon_air_little)
            "严重" -> holder.itemView.findViewById<TextView>(R.id.tv_level).setBackgroundResource(R.mipmap.icon_air_serious)
            else -> holder.itemView.findViewById<TextView>(R.id.tv_level).setBackgroundResource(0)
        }
    }

    /**
     * Holds no view references, so onBindViewHolder looks up each child by id on every bind.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
