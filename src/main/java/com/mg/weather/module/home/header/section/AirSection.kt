/*
 * Fills the air-quality block, inflating its ViewStub lazily on the first update call so the
 * layout is built only when data arrives. Each update sets visibility, the quality title, the AQI
 * text and an optional icon, and makes the block post an event selecting the "Air" main tab.
 */
package com.mg.weather.module.home.header.section

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.mg.weather.R
import com.mg.weather.event.EventSelectMainTab
import com.mg.weather.module.home.data.model.HomeAirRec
import com.mg.weather.utils.IconProvider
import org.greenrobot.eventbus.EventBus

/**
 * 空气质量
 */
class AirSection(private val airViewStub: ViewStub) {
    /**
     * ViewStub.inflate can succeed only once, and the Lazy makes every later access reuse the view
     * it returned.
     */
    private val airViewLazy: Lazy<View> = lazy {
        airViewStub.inflate()
    }

    private val airView: View
        get() = airViewLazy.value

    @SuppressLint("SetTextI18n")
    fun update(data: HomeAirRec) {
        if (data.aqi.isNullOrEmpty() || data.quality.isNullOrEmpty()) {
            airView.visibility = View.GONE
        } else {
            airView.visibility = View.VISIBLE
        }

        // Pollution levels get a 污染 suffix and other values a 空气 prefix: "轻度" shows "轻度污染", "良"
        // shows "空气良".
        val qualityTitle = when (data.quality) {
            "中度", "严重", "轻度", "重度" -> {
                "${data.quality}污染"
            }

            else -> {
                "空气${data.quality}"
            }
        }
        airView.findViewById<TextView>(R.id.tv_pollution_name).text = qualityTitle
        airView.findViewById<TextView>(R.id.tv_pollution_value).text = data.aqi
        IconProvider.getIcon(data.quality)?.let {
            airView.findViewById<TextView>(R.id.tv_pollution_value).setCompoundDrawablesWithIntrinsicBounds(
                it,
                0,
                0,
                0
            )
        }
        airView.setOnClickListener {
            EventBus.getDefault().post(EventSelectMainTab("Air"))
        }
    }
}
