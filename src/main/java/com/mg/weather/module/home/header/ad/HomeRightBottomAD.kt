/*
 * Binds a self-served image ad from an ADRec.ADBean to iv_ad_right_bottom, and hides the view when
 * the image path is null or empty. Paths ending in .gif load through Glide's asGif and all others
 * load as stills, both with the logo placeholder and without cropping. A tap with a non-empty url
 * records an Index_Ricon_click event, opens WebViewAct with the url and title, then calls onClick.
 * show() only reports onShow.
 */
package com.mg.weather.module.home.header.ad

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.weather.webview.WebViewAct

class HomeRightBottomAD(act: Activity, data: ADRec.ADBean, view: View) : IRenderAD {
    override var onShow: (() -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    override fun show() {
        onShow?.invoke()
    }

    init {
        val img = data.imgPath

        // TextUtils.isEmpty does not smart-cast img, so the branch below still needs img?. and the
        // == true comparison.
        if (TextUtils.isEmpty(img)) {
            view.findViewById<ImageView>(R.id.iv_ad_right_bottom).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.iv_ad_right_bottom).visibility = View.VISIBLE
            if (img?.endsWith(".gif", true) == true) {
                Glide.with(act)
                        .asGif()
                        .load(data.imgPath)
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_logo))
                        .into(view.findViewById<ImageView>(R.id.iv_ad_right_bottom))
            } else {
                Glide.with(act)
                        .load(data.imgPath)
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_logo))
                        .into(view.findViewById<ImageView>(R.id.iv_ad_right_bottom))
            }
        }
        // The listener is set whether or not the image is shown. A null or empty url makes the tap
        // do nothing: no tracking, no page and no onClick.
        view.findViewById<ImageView>(R.id.iv_ad_right_bottom).setOnClickListener {
            val moduleAdClickUrl = data.url
            if (!moduleAdClickUrl.isNullOrEmpty()) {
                UmengPointClick.trackAdCloseClick(act, data.adId, ADPoint.Index_Ricon_click, false)
                act.startActivity(WebViewAct.newIntent(act, data.url, data.title, null, null))
                onClick?.invoke()
            }
        }

    }
}
