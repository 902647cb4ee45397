/*
 * Switches a coordinator layout between two states: a collapsing app bar with pull-to-refresh, and
 * a fixed state with both scrolling behaviors removed. The offset listener registered at
 * construction clears both behaviors, disables refresh and tells the proxy the bar is collapsed
 * once it is fully collapsed. attachBehaviors reverses all of this, and setAppBarFixed changes
 * only the app bar's behavior. Both views must carry CoordinatorLayout.LayoutParams, or the casts
 * throw.
 */
package com.mg.weather.module.home

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.view.View
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.mg.weather.utils.FixAppBarLayoutBehavior
import kotlin.math.abs

class HomeExpandControl(private val appBarLayout: AppBarLayout, private val scrollChild: View, private val swipeToLoadLayout: SwipeToLoadLayout, private val uiProxy: IHomeUIProxy?) {
	init {
		this.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
			override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
				// fully collapsed (the offset reaches the scroll range): detach the scrolling behaviors
				if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
					clearBehavior(appBarLayout)
					clearBehavior(scrollChild)
					swipeToLoadLayout.isRefreshEnabled = false
					uiProxy?.setExpanded(false)
				}
			}
		})
	}

	fun attachBehaviors() {
		// Runs only when both behaviors are absent, so if just the app bar's behavior was cleared
		// by setAppBarFixed(true), nothing is restored.
		if (hasNoBehaviors()) {
			var params = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
			params.behavior = FixAppBarLayoutBehavior()
			// Assigning the params back makes the view pick up the new behavior.
			appBarLayout.layoutParams = params

			params = (scrollChild.layoutParams as CoordinatorLayout.LayoutParams)
			params.behavior = AppBarLayout.ScrollingViewBehavior()
			scrollChild.layoutParams = params

			uiProxy?.setExpanded(true)
			swipeToLoadLayout.isRefreshEnabled = true

		}
	}

	fun hasNoBehaviors(): Boolean {
		return (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior == null &&
				(scrollChild.layoutParams as CoordinatorLayout.LayoutParams).behavior == null
	}

	private fun clearBehavior(view: View) {
		var params = (view.layoutParams as CoordinatorLayout.LayoutParams)
		params.behavior = null
		view.layoutParams = params
	}

	fun setAppBarFixed(isFixed: Boolean) {
		var params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
		when (isFixed) {
			true -> {
				params.behavior = null
				appBarLayout.layoutParams = params
			}
			else -> {
				// Adds a new behavior only when none is set, so an existing one is kept, and not in news
				// mode (both cleared), which attachBehaviors leaves as a whole.
				if (params.behavior == null && !hasNoBehaviors()) {
					params.behavior = FixAppBarLayoutBehavior()
					appBarLayout.layoutParams = params

				}
			}
		}
	}
}
