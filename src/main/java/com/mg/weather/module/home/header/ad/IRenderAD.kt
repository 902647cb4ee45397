/*
 * Hooks for show, fail, click and close; show() does nothing by default.
 */
package com.mg.weather.module.home.header.ad

interface IRenderAD {
    var onShow: (() -> Unit)?
    var onFail: (() -> Unit)?
    var onClick: (() -> Unit)?
    var onClose: (() -> Unit)?
    fun show() {}
}
