/*
 * Banner ad hooks that add onError, taking a code and a message.
 */
package com.mg.weather.module.home.header.ad

interface IBannerAD {

    var onShow: (() -> Unit)?
    var onError: ((Int, String) -> Unit)?
    var onFail: (() -> Unit)?
    var onClick: (() -> Unit)?
    var onClose: (() -> Unit)?
    fun show() {}

}
