/*
 * Loads one GDT native express ad into the fl_left_bottom frame of the given view and passes the
 * SDK's callbacks on to the IRenderAD hooks. Construction destroys and clears any views already in
 * the frame, then starts the load at once. The listener's onADLoaded puts the first returned view
 * into the frame and renders it. Render success then fires onShow, and render failure or no fill
 * fires onFail. Because loading begins inside init, callers should assign the hooks right after
 * construction.
 */
package com.mg.weather.module.home.header.ad

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.mg.global.GTDConstant
import com.mg.weather.R
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.wittyneko.base.utils.logcat

private const val TAG = "GDTleftGraphicLinkAD"

class GDTleftGraphicLinkAD(act: Activity, val view: View, val posId: String?) : IRenderAD {
    override var onShow: (() -> Unit)? = null
    override var onFail: (() -> Unit)? = null
    override var onClick: (() -> Unit)? = null
    override var onClose: (() -> Unit)? = null

    /**
     * Left empty because onShow is fired from onRenderSuccess once the SDK has drawn the ad, not
     * by calling show().
     */
    override fun show() {

    }

    /**
     * expressAD holds the loader created in init. adView is the view last taken in onADLoaded, and
     * it is the one child the next clean-up keeps.
     */
    var expressAD: NativeExpressAD? = null
    var adView: NativeExpressADView? = null

    /**
     * Must stay above init: Kotlin runs property initializers and init blocks in source order, so
     * moving init above this line would pass the SDK a null listener.
     */
    private val nativeExpressADListener = object : NativeExpressAD.NativeExpressADListener {
        override fun onADCloseOverlay(view: NativeExpressADView?) {
            logcat(TAG)
        }

        override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
            logcat(TAG)
            // Drop every child except the ad view currently shown
            val removeChild = arrayListOf<View>()
            // Children are collected first and removed afterwards so that removing them does not
            // shift indices during the loop. Express views are destroyed before they are detached.
            // On the first load adView is still null, so every child is removed.
            for (i in 0 until view.findViewById<FrameLayout>(R.id.fl_left_bottom).childCount) {
                val item = view.findViewById<FrameLayout>(R.id.fl_left_bottom).getChildAt(i)
                if (item != adView) {
                    if (item is NativeExpressADView) item.destroy()
                    removeChild.add(item)
                }
            }
            removeChild.forEach {
                view.findViewById<FrameLayout>(R.id.fl_left_bottom).removeView(it)
            }
            if (view.findViewById<FrameLayout>(R.id.fl_left_bottom).visibility != View.VISIBLE) {
                view.findViewById<FrameLayout>(R.id.fl_left_bottom).visibility = View.VISIBLE
            }
            // The previous adView is not removed here. For example, a frame holding {A} with
            // adView = A becomes {A, B} after B loads, and A only goes on the next load. An empty
            // list leaves the frame cleared but visible.
            if (list!!.size > 0) {
                adView = list[0]
                view.findViewById<FrameLayout>(R.id.fl_left_bottom).addView(adView)
                adView?.render()
            }

        }


        override fun onADOpenOverlay(view: NativeExpressADView?) {
            logcat(TAG)
        }

        // Render failure and onNoAD both map to onFail, so a caller cannot tell an empty fill from
        // a draw error.
        override fun onRenderFail(view: NativeExpressADView?) {
            logcat(TAG)
            onFail?.invoke()
        }

        override fun onADExposure(view: NativeExpressADView?) {
            logcat(TAG)
        }

        override fun onADClosed(view: NativeExpressADView?) {
            logcat(TAG)
            onClose?.invoke()
        }

        override fun onADLeftApplication(view: NativeExpressADView?) {
            logcat(TAG)
        }

        override fun onNoAD(e: AdError?) {
            logcat(TAG)
            onFail?.invoke()
        }

        override fun onADClicked(view: NativeExpressADView?) {
            logcat(TAG)
            onClick?.invoke()
        }

        override fun onRenderSuccess(view: NativeExpressADView?) {
            logcat(TAG)
            onShow?.invoke()
        }

    }

    init {
        val box = view.findViewById<FrameLayout>(R.id.fl_left_bottom)
        // Views left by an earlier instance are destroyed before removeAllViews, so they are torn
        // down and not just detached.
        for (i in 0 until box.childCount) (box.getChildAt(i) as? NativeExpressADView)?.destroy()
        view.findViewById<FrameLayout>(R.id.fl_left_bottom).removeAllViews()
        // FULL_WIDTH with AUTO_HEIGHT lets the ad span the frame's width and size its own height.
        // loadAD(1) requests a single ad, which matches onADLoaded's use of list[0].
        expressAD = NativeExpressAD(act, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), GTDConstant.getGtdAppId(), posId, nativeExpressADListener)
        expressAD?.loadAD(1)

    }
}
