package com.mg.weather.module.home.flow.adapter

/**
 * What a flow card's view model may ask of the list that shows it.
 */
interface IFlowAdapter {
    /**
     * Takes the card of this FlowType out of the flow.
     */
    fun removeFlowType(type: Int)
}
