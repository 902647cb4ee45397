/*
 * Draws one divider per item on the side facing the next item: the right side for horizontal lists
 * and the bottom for vertical ones. getDivider compares each position with the adapter's last
 * index, which is read fresh on every call. The layout manager is captured once, but its
 * orientation is read on each call.
 */
package com.mg.weather.views.recyclerview

import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.yanyusong.y_divideritemdecoration.Y_Divider
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration

/**
 * 功能描述: LinearLayoutManager的分割线
 *          默认情况下，最后一项没有分割线
 *          如果需要最后一项也有分割线，设置showLast=true
 */
class LinearDividerItemDecoration(
        view: RecyclerView,
        private val spacing: Float,
        @ColorInt private val color: Int = Color.TRANSPARENT,
        private val showLast: Boolean = false
) : Y_DividerItemDecoration(view.context) {

    private val recyclerView: RecyclerView = view
    /**
     * The RecyclerView must already have a LinearLayoutManager, or a subclass such as
     * GridLayoutManager, when this is built; otherwise the cast throws.
     */
    private val layoutManager: LinearLayoutManager = view.layoutManager as LinearLayoutManager

    fun getLayoutManager(): LinearLayoutManager {
        return layoutManager
    }

    fun getLastItemPosition(): Int {
        val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
        // With 5 items this returns 4. With an empty adapter it returns -1, and with no adapter it
        // returns 0.
        return adapter?.itemCount?.minus(1) ?: 0
    }

    override fun getDivider(position: Int): Y_Divider {
        return when {
            // With 5 items, positions 0 to 3 take the divider here. Position 4 falls through to
            // showLast, and when that is false it gets a divider with no lines.
            position < getLastItemPosition() -> getOrientationDivider()
            showLast -> getOrientationDivider()
            else -> Y_DividerBuilder().create()
        }
    }

    fun getOrientationDivider(): Y_Divider {
        // Any orientation other than the two constants yields a divider with no lines.
        return when (layoutManager.orientation) {
            RecyclerView.HORIZONTAL -> Y_DividerBuilder().setRightSideLine(true, color, spacing, 0f, 0f).create()
            RecyclerView.VERTICAL -> Y_DividerBuilder().setBottomSideLine(true, color, spacing, 0f, 0f).create()
            else -> Y_DividerBuilder().create()
        }
    }
}
