/*
 * Fills the life-index card: the lunar calendar entry picked by position, the weather suggestion
 * with its clothes image, a traffic-limit line and a four-column grid of cells. bindViewHolder
 * reads all of this from one LifeRec. It puts suggestion cells first and ad cells after them in
 * the cells list behind LiveGridAdapter. position is set from outside through setPosition and
 * takes effect on the next bind. Tapping the weather area opens LifeDetailActivity with
 * yesterday's and today's daily entries.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mg.weather.R
import com.mg.weather.module.home.data.model.LifeRec
import com.mg.weather.module.home.data.model.TodayLimit
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder
import com.mg.weather.module.home.flow.adapter.LiveGridAdapter
import com.mg.weather.module.home.flow.cell.WeatherADExecutor
import com.mg.weather.module.home.flow.cell.WeatherCell
import com.mg.weather.module.home.flow.cell.WeatherTipsExecutor
import com.mg.weather.module.life.LifeDetailActivity
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.wittyneko.base.utils.logcat

class LifeIndexViewModel(val fragment: Fragment) : BaseFlowViewModel {
    private var position: Int = 0
    private val inflater: LayoutInflater = LayoutInflater.from(fragment.activity)
    private val cells: MutableList<WeatherCell> = mutableListOf()
    private val adapter: LiveGridAdapter = LiveGridAdapter(fragment.activity!!, cells)

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val itemView = inflater.inflate(R.layout.layout_life_index, parent, false)
        itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(fragment.activity, 4)
        itemView.findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        itemView.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        return FlowViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        val data = flowData.data
        logcat("${data!!.javaClass.name}")
        // A null data value already fails at the !! above, and any value that is not a LifeRec is
        // rejected here.
        val rec = data as? LifeRec ?: throw IllegalArgumentException("生活指数参数传递错误")

        rec.calendar?.let {
            // 农历
            if (position < it.size) {
                val calendarRec = it[position]
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_date).text = calendarRec.lunar_month_name + calendarRec.lunar_day_name
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_yi).text = calendarRec.yi
                flowViewHolder.itemView.findViewById<TextView>(R.id.tv_ji).text = calendarRec.ji
            }
        }

        rec.weather?.let {
            // 天气建议
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_suggest).text = it.details
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_weather).text = it.brief
            Glide.with(fragment).load(it.logoImg).into(flowViewHolder.itemView.findViewById(R.id.iv_clothes) as ImageView)
        }

        // The listener is set again on each bind, so a click uses the latest rec. It does nothing
        // until daily holds at least two entries, and then it sends index 0 as yesterday and index
        // 1 as today.
        flowViewHolder.itemView.findViewById<ConstraintLayout>(R.id.cl_weather).setOnClickListener {
            if (rec.daily != null && rec.daily.size >= 2) {
                UmengPointClick.trackAdSource(fragment.requireContext(), ADPoint.Index_today_life_click, "01")
                fragment.startActivity(Intent(fragment.activity!!, LifeDetailActivity::class.java)
                    .putExtra("params_suggestion_rec", rec.weather)
                    .putExtra("params_weather_yesterday", rec.daily[0])
                    .putExtra("params_weather_today", rec.daily[1])
                    .putExtra("params_weather", rec.weatherNow))
            }
        }

        //进行限行 小贴士
        val builderText = buildLimitText(rec.todayLimit)
        // The limit text is hidden when buildLimitText returns null or an empty text, so no older
        // limit text stays visible.
        flowViewHolder.itemView.findViewById<TextView>(R.id.tv_limit).visibility = if (TextUtils.isEmpty(builderText)) View.GONE else View.VISIBLE
        builderText?.let {
            flowViewHolder.itemView.findViewById<TextView>(R.id.tv_limit).text = it
        }

        // 生活指数图表
        // Suggestion cells come first and ad cells are appended after them.
        cells.clear()
        rec.suggestionList?.let {
            // Tips get today's entry (daily[1], daily[0] is yesterday), or null when there is none.
            val weatherDayItemRec = if (rec.daily != null && rec.daily.size > 1) rec.daily[1] else null
            cells.addAll(it.map { item ->
                WeatherCell(item.brief, R.mipmap.icon_life_index_def, item.logoImg, WeatherTipsExecutor(fragment, item, rec.weatherNow, weatherDayItemRec))
            })
        }

        // ad广告
        rec.adRec?.let {
            // Each ad must carry a title, because a null title throws here.
            cells.addAll(it.map { item->
                WeatherCell(item.title!!, R.mipmap.icon_life_index_def, item.imgPath, WeatherADExecutor(fragment, item))
            })
        }


        // This runs after both passes, so the grid redraws once with the suggestions and ads
        // together.
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds the memo, then a full-width colon and the plates joined by 、, and colours only the
     * plates white. Example: memo "Limit" with plates [A, B] gives "Limit：A、B", with the span
     * running from 6 (5 plus 1 for the colon) to the end and covering "A、B". A null limit or memo
     * gives null, and an empty plate list gives the memo alone.
     */
    private fun buildLimitText(limit: TodayLimit?): CharSequence? {
        if (null == limit || null == limit.memo) {
            return null
        }

        val builder = StringBuilder()
        builder.append(limit.memo)
        return if (null != limit.plates && limit.plates.size > 0) {
            builder.append("：")
            val position = limit.memo.length + 1
            limit.plates.forEach { s ->
                builder.append(s).append("、")
            }
            // Removes the separator that was appended after the last plate.
            builder.deleteCharAt(builder.length - 1)

            val builderText = SpannableString(builder.toString())
            val colorSpan = ForegroundColorSpan(Color.WHITE)
            builderText.setSpan(colorSpan, position, builderText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builderText
        } else {
            builder.toString()
        }
    }

    /**
     * A null position falls back to 0, which is the first calendar entry.
     */
    fun setPosition(position: Int?) {
        this.position = position ?: 0
    }
}
