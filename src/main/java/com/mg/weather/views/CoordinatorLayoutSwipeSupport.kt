/*
 * A CoordinatorLayout that reports whether it can scroll up from its first child's top edge, so a
 * pull-to-refresh parent only takes the gesture once that child sits at zero. It also keeps a
 * lazily built map from view ids to the views found under it.
 */
package com.mg.weather.views

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

import java.util.HashMap

/**
 *文件描述：与SwipeRefreshLayout配合使用的CoordinatorLayout
 *                  第一个子View未回到顶部时，允许继续向上滚动
 */
class CoordinatorLayoutSwipeSupport constructor(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs) {

    /**
     * Direction -1 means upward. Any other direction goes to the default check. When the first
     * child's top is 0, this returns false and the parent may start refreshing.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        val child = getChildAt(0)
        return if (direction == -1) {
            child.top != 0
        } else super.canScrollVertically(direction)
    }

    private var viewCache: MutableMap<Int, View?>? = null

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that is not found is searched again on every
        // call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            this.viewCache!![id] = view
        }
        return view
    }

    /**
     * Call this after child views are replaced; otherwise the cache keeps handing back the old
     * instances.
     */
    fun clearCachedViews() {
        if (viewCache != null) viewCache!!.clear()
    }
}
