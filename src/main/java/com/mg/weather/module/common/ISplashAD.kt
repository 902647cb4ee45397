package com.mg.weather.module.common

/**
 * 开屏广告：自营、百度、广点通共用的回调
 * onShow 广告展示；onAdClick 广告被点击；onSkip 广告未能展示（失败）；onFinish 广告关闭
 */
interface ISplashAD {
    var onShow: (() -> Unit)?
    var onSkip: (() -> Unit)?
    var onAdClick: (() -> Unit)?
    var onFinish: (() -> Unit)?

    /** 回调设置完后调用；由 SDK 自行展示并回调 onShow 的广告无需处理 */
    fun notifyShown() {}
}
