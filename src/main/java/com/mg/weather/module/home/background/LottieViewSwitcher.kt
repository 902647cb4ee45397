/*
 * Cross-fades between two LottieAnimationView children to show a background loaded from a URL, and
 * falls back to a flat color when the URL is null or empty or the load fails. loadUrl uses Glide
 * to load either a zip, parsed into a Lottie composition, or a drawable into the hidden child.
 * transitionToLoaded or showDefault then swaps that child in with showNext and notifies the
 * listener. AnimListener tracks the running switch, clears the child it hid and replays any URL
 * that arrived meanwhile, and late results for a stale URL are dropped.
 */
package com.mg.weather.module.home.background

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.mg.weather.R
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

class LottieViewSwitcher(context: Context?, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {

    private var url: String? = null
    /**
     * Last URL requested while a switch was animating; null means nothing waits, so a null request
     * is stored as an empty string to still count as waiting.
     */
    private var pendingUrl: String? = null

    /**
     * True from the first fade's start until AnimListener sees both fades done; it stays false
     * while Glide is still loading.
     */
    private var animating = false
    /**
     * Stops repeated showDefault calls and keeps the color background from being removed.
     */
    private var showingDefault = false
    private var lottieChangeListener: OnLottieChange? = null

    private val defaultDrawable: ColorDrawable by lazy {
        ColorDrawable(resources.getColor(R.color.home_default_color))
    }

    private val animListener = AnimListener()
    private val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_in).apply {
        setAnimationListener(animListener)
    }
    private val fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_out).apply {
        setAnimationListener(animListener)
    }
    private val defaultAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_default)

    interface OnLottieChange {
        fun onLottieChanged(view: LottieAnimationView)
    }

    init {
        setFactory(object : ViewFactory {
            override fun makeView(): View {
                return createAnimationView()
            }
        })
    }

    fun setOnLottieChange(onLottieChange: OnLottieChange) {
        lottieChangeListener = onLottieChange
    }

    fun loadUrl(url: String?) {

        Log.d("Lottie", "url ==> " + url)


        if (animating) {
            pendingUrl = url ?: ""
            return
        }
        pendingUrl = null
        // Repeating the current URL does nothing, so a URL whose load failed is not retried until
        // a different one is loaded first.
        if (url == this.url) {
            return
        }
        this.url = url

        if (url == null || url.isEmpty()) {
            showDefault()
            return
        }

        // Zip URLs are downloaded as a file and parsed by Lottie; any other URL is decoded by
        // Glide as a drawable sized to this view.
        if (url.endsWith("zip")) {

            Glide.with(this)
                .asFile()
                .load(url)
                .into(object : CustomViewTarget<ViewSwitcher, File>(this) {

                    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                        // Like LottieTarget, a failure after the URL changed is dropped.
                        if (this@LottieViewSwitcher.url == url) showDefault()
                    }

                    override fun onResourceCleared(placeholder: android.graphics.drawable.Drawable?) {
                    }

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        loadZip(resource, url)
                    }


                })
        } else {
            Glide.with(this)
                .load(url)
                .apply(RequestOptions.overrideOf(width, height))
                .into(
                    LottieTarget(
                        nextView as LottieAnimationView,
                        url
                    )
                )
        }

    }

    private fun showDefault() {
        if (showingDefault) return

        showingDefault = true
        // The color sits behind both children and shows through as the old view fades;
        // AnimListener removes it only after a switch to loaded content.
        background = defaultDrawable
        (nextView as LottieAnimationView).setImageDrawable(null)

        inAnimation = fadeOutAnim
        outAnimation = fadeOutAnim

        val view = nextView as LottieAnimationView
        // After showNext, view is the current child with no image, so only the background color is
        // visible.
        showNext()

        view.playAnimation()
        lottieChangeListener?.onLottieChanged(view)
    }

    private fun loadZip(file: File, url: String) {
        // url also serves as the composition's cache key; the result arrives later through the
        // listeners, which check that the URL is still current.
        LottieCompositionFactory.fromZipStream(ZipInputStream(FileInputStream(file)), url)
            .addListener(object : LottieListener<LottieComposition> {
                override fun onResult(composition: LottieComposition?) {
                    // Like LottieTarget, a zip finished after the URL changed is dropped.
                    if (this@LottieViewSwitcher.url != url) return
                    (nextView as LottieAnimationView).setComposition(composition!!)
                    transitionToLoaded()
                }
            })
            .addFailureListener { if (this.url == url) showDefault() }
    }

    /**
     * Glide target bound to the hidden child; it remembers the URL it was started for, so a result
     * for an older request is ignored.
     */
    private inner class LottieTarget(
        val lottieAnimationView: LottieAnimationView,
        val url: String) : CustomViewTarget<LottieAnimationView, Drawable>(lottieAnimationView) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (this@LottieViewSwitcher.url == url){
                showDefault()
            }
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            // Runs when AnimListener clears this view after it was switched out, dropping the old
            // drawable.
            lottieAnimationView.setImageDrawable(null)
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (this@LottieViewSwitcher.url == url){
                lottieAnimationView.setImageDrawable(resource)
                transitionToLoaded()
            }
        }
    }

    private fun transitionToLoaded() {
        // Child 1 is drawn over child 0. When child 0 is current, the incoming child 1 is on top
        // and fades in while the old one uses defaultAnim. When child 1 is current, the incoming
        // child 0 lies underneath and the old view fades out over it, with both fading after the
        // default color.
        val fade = if (currentView == getChildAt(0) || showingDefault) {
            fadeInAnim
        } else {
            defaultAnim
        }
        inAnimation = fade

        val fadeOut = if (currentView == getChildAt(0)) {
            defaultAnim
        } else {
            fadeOutAnim
        }
        outAnimation = fadeOut

        val view = nextView as LottieAnimationView
        showNext()

        view.playAnimation()
        showingDefault = false
        lottieChangeListener?.onLottieChanged(view)
    }

    private fun createAnimationView(): LottieAnimationView {
        return LottieAnimationView(context).apply {
            scaleType  = ImageView.ScaleType.CENTER_CROP
            repeatCount = Int.MAX_VALUE
            repeatMode = ValueAnimator.RESTART
            useHardwareAcceleration(true)
        }
    }

    /**
     * Shared by the fade-in and fade-out animations; when both run in a switch, only the last one
     * to end acts.
     */
    private inner class AnimListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // Every switch runs at least one of fadeInAnim and fadeOutAnim, as defaultAnim has no
            // listener; while the other is still running, this end is ignored.
            if (listOf(fadeInAnim, fadeOutAnim).any { it.hasStarted() && !it.hasEnded() }) return
            // After showNext, nextView is the child just hidden; stopping it and clearing its
            // Glide request frees it for the next load.
            val view = nextView as LottieAnimationView
            view.cancelAnimation()
            Glide.with(this@LottieViewSwitcher).clear(view)
            animating = false

            // A URL that arrived mid-switch is loaded now; an empty string here leads to
            // showDefault.
            if (pendingUrl != null) {
                loadUrl(pendingUrl)
            }
            if (!showingDefault) {
                background = null
            }
        }

        override fun onAnimationStart(animation: Animation?) {
            // Set by whichever fade starts first; from now on loadUrl calls are queued in
            // pendingUrl.
            animating = true
        }

    }
}
