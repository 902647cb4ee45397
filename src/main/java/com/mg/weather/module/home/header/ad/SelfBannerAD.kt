/*
 * Shows a self-served image banner: construction loads the bean's image, or hides the self-banner
 * container when there is no path, and binds the image and close button to the callback fields.
 * Those fields are read at click time, so they may be set after construction; show() only fires
 * onShow.
 */
package com.mg.weather.module.home.header.ad

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.webview.WebViewAct

/**
 * banner自广告  图片类 静态gif
 */
class SelfBannerAD(act: Activity, data: ADRec.ADBean, view: View) : IBannerAD {
    override var onShow: (() -> Unit)? = null
    override var onError: ((Int, String) -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    //关闭
    override var onClose: (() -> Unit)? = null


    init {
        // With no image path no click listeners are set, so onClick and onClose can never fire for
        // this instance.
        if (data.imgPath.isNullOrEmpty()){
            view.findViewById<RelativeLayout>(R.id.fl_ad_banner_self).visibility = View.GONE
        } else {
            // The check ignores case, so ".GIF" also loads as an animated GIF.
            if (data.imgPath!!.endsWith(".gif", true)) {
                Glide.with(act).asGif().load(data.imgPath).into(view.findViewById<ImageView>(R.id.iv_self_ad))
            } else {
                Glide.with(act).load(data.imgPath).into(view.findViewById<ImageView>(R.id.iv_self_ad))
            }

            view.findViewById<ImageView>(R.id.iv_self_ad).setOnClickListener {
                if (!data.url.isNullOrEmpty()) {
                    act.startActivity(
                        WebViewAct.newIntent(
                            act, data.url, data.title, null, null
                        )
                    )
                }
                // Fires even when url is empty and no page opens.
                onClick?.invoke()
            }
            view.findViewById<ImageView>(R.id.iv_ad_close).setOnClickListener {
                onClose?.invoke()
            }
        }
    }

    override fun show() {
        onShow?.invoke()
    }
}
