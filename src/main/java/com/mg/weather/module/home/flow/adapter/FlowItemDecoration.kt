/*
 * Sets the spacing between cards in the flow's RecyclerView, using the flow_card_spacing
 * dimension.
 */
package com.mg.weather.module.home.flow.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mg.weather.R

/**
 * Leaves a gap above every card except the first.
 */
class FlowItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no offset. So does a view whose adapter position is NO_POSITION (-1),
        // such as one being removed.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = view.resources.getDimensionPixelSize(R.dimen.flow_card_spacing)
        }
    }
}
