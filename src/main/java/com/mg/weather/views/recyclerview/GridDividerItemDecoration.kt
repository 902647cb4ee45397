/*
 * Gives each grid cell a bottom line and a right line of one color and thickness, leaving out the
 * right line in the last column, so there is spacing between columns and under every row. The
 * column count is read once from the RecyclerView's GridLayoutManager at construction. If the
 * grid's span count changes later, setSpanCount must be called to keep the column math in step.
 */
package com.mg.weather.views.recyclerview

import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.yanyusong.y_divideritemdecoration.Y_Divider
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration

class GridDividerItemDecoration(
        view: RecyclerView,
        private val spacing: Float,
        @ColorInt private val color: Int = Color.TRANSPARENT) : Y_DividerItemDecoration(view.context) {

    /**
     * The RecyclerView must already hold a GridLayoutManager when this is built, or the cast
     * throws.
     */
    private var spanCount = (view.layoutManager as GridLayoutManager).spanCount
    fun getSpanCount(): Int {
        return spanCount
    }

    fun setSpanCount(count: Int) {
        spanCount = count
    }

    /**
     * Position modulo spanCount picks the column. With spanCount 3, positions 0, 3 and 6 are
     * first, and 2, 5 and 8 are last. The last column leaves out the right-side divider.
     */
    override fun getDivider(itemPosition: Int): Y_Divider {
        var divider: Y_Divider
        // The first-column and middle branches build the same divider. With spanCount 1, every
        // position matches here, so no cell loses its right line.
        if (itemPosition % spanCount == 0) {//第一列
            divider = Y_DividerBuilder()
                    .setRightSideLine(true, color, spacing, 0f, 0f)
                    .setBottomSideLine(true, color, spacing, 0f, 0f)
                    .create()
        } else if (itemPosition % spanCount == spanCount - 1) {//最后一列
            divider = Y_DividerBuilder()
                    .setBottomSideLine(true, color, spacing, 0f, 0f)
                    .create()
        } else {
            divider = Y_DividerBuilder()
                    .setRightSideLine(true, color, spacing, 0f, 0f)
                    .setBottomSideLine(true, color, spacing, 0f, 0f)
                    .create()
        }
        return divider
    }
}
