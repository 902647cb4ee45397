package com.mg.weather.module.home.flow.viewmodel

import android.view.ViewGroup
import com.mg.weather.module.home.flow.FlowData
import com.mg.weather.module.home.flow.adapter.FlowViewHolder

/**
 * 首页流信息卡片的ViewModel
 */
interface BaseFlowViewModel {


    /**
     * 创建ViewHolder
     */
    fun createViewHolder(parent: ViewGroup): FlowViewHolder

    /**
     * 绑定数据
     */
    fun bindViewHolder(flowViewHolder: FlowViewHolder, flowData: FlowData)
}
