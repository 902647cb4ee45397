/*
 * A bare holder for flow cards, whose views are bound by each view model.
 */
package com.mg.weather.module.home.flow.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class FlowViewHolder(view: View) : RecyclerView.ViewHolder(view)
