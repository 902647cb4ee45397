/*
 * Connects a LottieViewSwitcher to an optional BlurringView, pointing the blur at whichever
 * animation view the switcher has just shown and redrawing it; loadUrl passes straight through.
 */
package com.mg.weather.module.home.background

import com.airbnb.lottie.LottieAnimationView
import com.mg.weather.views.BlurringView

class BackgroundSwitcher(private val viewSwitcher: LottieViewSwitcher) {

    private var blurView: BlurringView? = null

    init {
        viewSwitcher.setOnLottieChange(object : LottieViewSwitcher.OnLottieChange {
            override fun onLottieChanged(view: LottieAnimationView) {
                // blurView is read on every change, so withBlurView can be called before or after
                // loading starts.
                blurView?.setBlurredView(view)
                blurView?.invalidate()
            }

        })
    }

    fun withBlurView(
        blurringView: BlurringView
    ):BackgroundSwitcher{
        this.blurView = blurringView
        return this
    }

    fun loadUrl(url:String?){
        viewSwitcher.loadUrl(url)
    }



}
