/*
 * Requests one GDT native express ad for placeId and places it in the fl_ad_card01 slot of
 * container. The constructor destroys and clears whatever the slot held, then starts the load.
 * onADLoaded swaps the new view in and calls render. The listener maps render success, render
 * failure, no fill, click and close onto the IRenderAD callbacks. nativeAd holds the request and
 * adView holds the view currently shown.
 */
package com.mg.weather.module.home.flow.ad

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.mg.global.GTDConstant
import com.mg.weather.R
import com.mg.weather.module.home.header.ad.IRenderAD
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.wittyneko.base.utils.loge

/*广点通*/
class GDTCard01AD(act: Activity, val container: View, val placeId: String?) : IRenderAD {
    override var onShow: (() -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    private val adListener = object : NativeExpressAD.NativeExpressADListener {
        override fun onNoAD(error: AdError?) {
            "GDTCard01AD".loge()
            onFail?.invoke()
        }

        override fun onADClosed(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
            onClose?.invoke()
        }

        override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
            "GDTCard01AD".loge()
            // Stale children are collected first and removed after the loop, because removing
            // inside the index loop would shift positions and skip views.
            val staleViews = arrayListOf<View>()
            for (i in 0 until container.findViewById<RelativeLayout>(R.id.fl_ad_card01).childCount) {
                val view = container.findViewById<RelativeLayout>(R.id.fl_ad_card01).getChildAt(i)
                // On the first load adView is still null, so every child counts as stale.
                if (view != adView) {
                    // SDK ad views are destroyed before they are dropped, while other views are
                    // only removed.
                    if (view is NativeExpressADView) {
                        view.destroy()
                    }
                    staleViews.add(view)
                }
            }
            for (v in staleViews) {
                container.findViewById<RelativeLayout>(R.id.fl_ad_card01).removeView(v)
            }
            // The container may have been hidden earlier, so it is made visible again before the
            // new ad goes in.
            if (container.visibility != View.VISIBLE) {
                container.visibility = View.VISIBLE
            }
            // Only the first view is used, which matches the single ad requested by loadAD(1); an
            // empty list leaves the slot empty.
            if (list!!.size > 0) {
                adView = list[0]
                container.findViewById<RelativeLayout>(R.id.fl_ad_card01).addView(adView)
                // render() leads to onRenderSuccess or onRenderFail, which report onShow or
                // onFail.
                adView?.render()
            }
        }

        override fun onADOpenOverlay(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
        }

        override fun onRenderFail(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
            onFail?.invoke()
        }

        // Exposure is only logged, and onShow comes from onRenderSuccess instead.
        override fun onADExposure(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
        }

        override fun onADClicked(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
            onClick?.invoke()
        }

        override fun onADLeftApplication(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
        }

        override fun onRenderSuccess(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
            onShow?.invoke()
        }

        override fun onADCloseOverlay(view: NativeExpressADView?) {
            "GDTCard01AD".loge()
        }
    }
    var nativeAd: NativeExpressAD? = null
    var adView: NativeExpressADView? = null

    init {
        val box = container.findViewById<RelativeLayout>(R.id.fl_ad_card01)
        // Old SDK views are destroyed before removeAllViews so they are released and not merely
        // detached.
        for (i in 0 until box.childCount) (box.getChildAt(i) as? NativeExpressADView)?.destroy()
        container.findViewById<RelativeLayout>(R.id.fl_ad_card01).removeAllViews()
        // FULL_WIDTH with AUTO_HEIGHT lets the ad fill the slot's width and size its own height.
        nativeAd = NativeExpressAD(act, com.qq.e.ads.nativ.ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), GTDConstant.getGtdAppId(), placeId, adListener)
        nativeAd?.loadAD(1)
    }
}
