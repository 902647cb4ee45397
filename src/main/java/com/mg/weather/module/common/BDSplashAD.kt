/*
 * Shows a Baidu splash ad in the given container, using the first entry of the ad list. It relays
 * the SDK's callbacks to the ISplashAD hooks: failure goes to onSkip, dismissal to onFinish,
 * presentation to onShow and a click to onAdClick. The SplashAd is created during construction, so
 * a hook assigned afterwards only sees callbacks that arrive after the assignment.
 */
package com.mg.weather.module.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.mobads.SplashAd
import com.baidu.mobads.SplashLpCloseListener
import com.baidu.mobads.component.XAdView
import com.mg.global.BaiduConstant
import com.mg.weather.module.common.data.ADRec
import com.wittyneko.base.utils.logcat

class BDSplashAD(act: Activity, container: ViewGroup, data: ArrayList<ADRec.ADBean>): ISplashAD {

    override var onShow: (() -> Unit)? = null
    override var onSkip: (() -> Unit)? = null
    override var onAdClick: (() -> Unit)? = null
    override var onFinish: (() -> Unit)? = null

    private val closeListener = object : SplashLpCloseListener() {
        override fun onAdFailed(reason: String?) {
            logcat("splashLpCloseListener ---->onAdFailed $reason ")
            onSkip?.invoke()
        }

        override fun onAdDismissed() {
            logcat("splashLpCloseListener ---->onAdDismissed  ")
            onFinish?.invoke()
        }

        override fun onAdPresent() {
            logcat("splashLpCloseListener ---->onAdPresent  ")
            this@BDSplashAD.onShow?.invoke()

            // Hide every non-image child of the ad view
            for (i in 0 until container.childCount) {
                if (container.getChildAt(i) is XAdView) {
                    val adView = container.getChildAt(i) as XAdView
                    for (j in 0 until adView.childCount) {
                        val view = adView.getChildAt(j)
                        if (view !is ImageView){
                            view?.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        override fun onAdClick() {
            logcat("splashLpCloseListener ---->onAdClick  ")
            // Qualified so it reaches the outer property and not this listener's own onAdClick
            // method.
            this@BDSplashAD.onAdClick?.invoke()
        }

        // Closing the landing page triggers no hook.
        override fun onLpClosed() {
            logcat("splashLpCloseListener ---->onLpClosed  ")
        }
    }

    init {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one ad entry.
        data.first().apply {
        // A null adId falls back to the splash slot id.
        SplashAd(act, container, closeListener, adId?:BaiduConstant.getSplashSlotId(),true)
        }

    }
}
