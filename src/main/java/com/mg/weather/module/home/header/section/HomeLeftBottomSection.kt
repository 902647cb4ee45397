/*
 * Shows or hides one home-header ad slot from a single ADRec.ADBean. A bean with no imgPath or
 * title collapses the rl_left_bottom container. Otherwise the container gets a click handler that
 * opens the bean's url, and adType decides which ad object fills fl_left_bottom. That ad's
 * callbacks are all assigned before show() is called.
 */
package com.mg.weather.module.home.header.section

import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.mg.global.SharedBaseInfo
import com.mg.weather.R
import com.mg.weather.module.common.data.ADRec
import com.mg.weather.module.home.header.ad.GDTleftGraphicLinkAD
import com.mg.weather.module.home.header.ad.HomeLeftBottomAD
import com.mg.weather.utils.umeng.ADPoint
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.weather.webview.WebViewAct

class HomeLeftBottomSection(private val fragment: Fragment, val view: View) {
    fun setData(bean: ADRec.ADBean?) {
        // If the bean is null, or imgPath or title is null or empty, no ad object is built and
        // adType is never read.
        if (bean == null || bean.imgPath.isNullOrEmpty()||bean.title.isNullOrEmpty()) {
            view.findViewById<RelativeLayout>(R.id.rl_left_bottom).visibility = View.GONE
        } else {
            view.findViewById<RelativeLayout>(R.id.rl_left_bottom).visibility = View.VISIBLE

            // Tapping the container logs the click through UmengPointClick with
            // ADPoint.leftGraphicLink and false, then opens url in WebViewAct titled with the
            // bean's title. A null or empty url makes the tap do nothing.
            view.findViewById<RelativeLayout>(R.id.rl_left_bottom).setOnClickListener {
                if (!bean.url.isNullOrEmpty()) {
                    UmengPointClick.trackAdCloseClick(
                        fragment.activity!!,
                        bean!!.adId,
                        ADPoint.leftGraphicLink,
                        false
                    )
                    fragment.activity?.let {
                        it.startActivity(WebViewAct.newIntent(it, bean.url, bean.title, null, null))
                    }
                }
            }


            // With adType "1", rl_left_bottom stays visible and HomeLeftBottomAD gets the whole
            // bean. Any other value, null included, builds GDTleftGraphicLinkAD from the adId
            // alone. Both branches make fl_left_bottom visible.
            val ad = when (bean.adType) {
                "1" -> {
                    view.findViewById<FrameLayout>(R.id.fl_left_bottom).visibility = View.VISIBLE
                    HomeLeftBottomAD(fragment.activity!!, bean, view)
                }
                else -> {
                    // For any adType other than "1" the SDK ad fills fl_left_bottom, so
                    // rl_left_bottom is hidden again.
                    view.findViewById<RelativeLayout>(R.id.rl_left_bottom).visibility = View.GONE
                    view.findViewById<FrameLayout>(R.id.fl_left_bottom).visibility = View.VISIBLE
                    GDTleftGraphicLinkAD(fragment.activity!!, view, bean.adId)
                }
            }
            // No ad or a failed render leaves no empty box on the page.
            ad.onFail = {
                view.findViewById<FrameLayout>(R.id.fl_left_bottom).visibility = View.GONE
            }
            // A click on either ad kind sets the shared clicked flag and stores postitionType as
            // text in SharedBaseInfo.
            ad.onClick = {
                SharedBaseInfo.instance.weatherADClicked = true
                SharedBaseInfo.instance.weatherADNameClicked = bean.postitionType.toString()
            }
            ad.onClose = {
            }
            ad.onShow = {
            }
            ad.show()
        }

    }

}
