/*
 * Pairs a FlowType code with an untyped payload for one home-feed item.
 */
package com.mg.weather.module.home.flow

class FlowData(
    @FlowType.Type val type: Int,
    val data: Any
)
