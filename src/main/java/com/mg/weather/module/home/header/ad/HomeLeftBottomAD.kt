/*
 * Shows a self-served picture-and-title ad from an ADRec.ADBean in the rl_left_bottom block, and
 * hides the block when either the image path or the title is missing. Glide loads the image,
 * cropped to the centre, with the app logo as placeholder. A tap records a click event, opens the
 * ad URL in WebViewAct and then calls onClick. All setup happens in init, and show() only reports
 * onShow.
 */
package com.mg.weather.module.home.header.ad

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.weather.webview.WebViewAct

class HomeLeftBottomAD(act: Activity, data: ADRec.ADBean, view: View) : IRenderAD {
    override var onShow: (() -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    override fun show() {
        onShow?.invoke()
    }

    init {
        val img = data.imgPath
        val title = data.title

        // The isNullOrEmpty contract smart-casts img to non-null in the else branch, which is why
        // endsWith needs no safe call there.
        if (img.isNullOrEmpty() || title.isNullOrEmpty()) {
            view.findViewById<RelativeLayout>(R.id.rl_left_bottom).visibility = View.GONE
        } else {
            val moduleLeftRecRel = view.findViewById<RelativeLayout>(R.id.rl_left_bottom)
            moduleLeftRecRel.visibility = View.VISIBLE
            // The suffix match ignores case, so a path like banner.GIF selects asGif() and the
            // animation plays. Any other path loads as a still image.
            if (img.endsWith(".gif", true)) {
                Glide.with(act)
                        .asGif()
                        .load(data.imgPath)
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_logo).centerCrop())
                        .into(view.findViewById<ImageView>(R.id.iv_ad_left_bottom))
            } else {
                Glide.with(act)
                        .load(data.imgPath)
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_logo).centerCrop())
                        .into(view.findViewById<ImageView>(R.id.iv_ad_left_bottom))
            }
            val moduleLeftRecTv = view.findViewById<TextView>(R.id.tv_left_bottom)
            moduleLeftRecTv.text = data.title
            // The listener is set only when the block is shown, so a hidden block gets no handler
            // from this instance.
            view.findViewById<RelativeLayout>(R.id.rl_left_bottom).setOnClickListener {
                UmengPointClick.trackAdCloseClick(act, data.adId, ADPoint.Index_pic_txt_click, false)
                act.startActivity(WebViewAct.newIntent(act, data.url, data.title, null, null))
                onClick?.invoke()
            }
        }

    }
}
