package com.mg.weather.common

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * List adapter without an item layout id: subclasses build the item view in getItemView.
 */
abstract class QuickAdapter<T, VH : BaseViewHolder>(list: List<T>) : BaseQuickAdapter<T, VH>(list)
