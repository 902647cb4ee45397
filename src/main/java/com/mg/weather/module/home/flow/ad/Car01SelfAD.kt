/*
 * Fills the self-served card layout from one ADRec.ADBean and wires its body and close button to
 * the IRenderAD callbacks. Everything is bound once in the constructor, while show() only reports
 * display again and reloads nothing.
 */
package com.mg.weather.module.home.flow.ad

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.header.ad.IRenderAD
import com.mg.weather.webview.WebViewAct

/*自己的汽车广告1*/
class Car01SelfAD(act: Activity, data: ADRec.ADBean, container: View) : IRenderAD {
    override var onShow: (() -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    init {
        val options = RequestOptions.bitmapTransform(RoundedCorners(6)).placeholder(R.mipmap.ic_logo)
        // imgPath must be non-null here. A path ending in .gif in any letter case is loaded as an
        // animated GIF, and anything else is loaded as a static image, both with 6px rounded
        // corners and the logo as placeholder.
        if (data.imgPath!!.endsWith(".gif", true)) {
            Glide.with(act).asGif().load(data.imgPath).apply(options).into(container.findViewById<ImageView>(R.id.iv_pic))
        } else {
            Glide.with(act).load(data.imgPath).apply(options).into(container.findViewById<ImageView>(R.id.iv_pic))
        }
        onShow?.invoke()
        container.findViewById<TextView>(R.id.tv_ad_title).text = data.title
        // A null remark shows empty text, so no stale description remains.
        container.findViewById<TextView>(R.id.tv_ad_des).text = data.remark ?: ""
        container.findViewById<ConstraintLayout>(R.id.cl_ad_card01_slef).setOnClickListener {
            // Clicks with a null or empty url do nothing, and onClick is not fired either.
            if (!data.url.isNullOrEmpty()) {
                onClick?.invoke()
                act?.startActivity(WebViewAct.newIntent(act, data.url, data.title, null, null))
            }
        }
        // Close only reports onClose, and hiding or removing the card is left to whoever handles
        // it.
        container.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onClose?.invoke() }
    }

    override fun show() {
        onShow?.invoke()
    }
}
