/*
 * Binds a video card: Glide loads the image URL into the picture view, the message is shown as its
 * description, and a tap records an ad-click event, then asks the system to open the video URL.
 * createViewHolder inflates the layout; bindViewHolder requires a VideoRec.
 */
package com.mg.weather.module.home.flow.viewmodel

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mg.weather.R
import com.mg.weather.module.home.data.model.VideoRec
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick

class WeatherMediaViewModel(private val fragment: Fragment) : BaseFlowViewModel {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(fragment.activity)

    fun getFragment(): Fragment = fragment

    override fun createViewHolder(parent: ViewGroup): FlowViewHolder {
        val view = layoutInflater.inflate(R.layout.layout_weather_media, parent, false)
        return FlowViewHolder(view)
    }

    override fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData) {
        val data = flowData.data

        if (data !is VideoRec) {
            throw IllegalArgumentException("视频参数传递错误")
        }
        // Passing the fragment ties the image request to the fragment's lifecycle.
        Glide.with(fragment)
            .load(data.image)
            .into(flowViewHolder.itemView.findViewById<ImageView>(R.id.iv_pic))
        flowViewHolder.itemView.findViewById<TextView>(R.id.tv_video_des).text = data.message

        // Each bind sets a new listener, so a reused view opens the video of the item last bound
        // to it.
        flowViewHolder.itemView.setOnClickListener {
            // requireContext throws IllegalStateException if the fragment is detached when the tap
            // arrives.
            UmengPointClick.trackAdEvent(
                fragment.requireContext(),
                ADPoint.Index_video_click
            )
            // ACTION_VIEW with this URI leaves the choice of player app to the system.
            val uri = Uri.parse(data.video)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            fragment.startActivity(intent)

        }
    }
}
