/*
 * Holds the Baidu ad platform app id and slot ids in private vars, returned by getters. Nothing
 * here reassigns them, so each getter yields its initial value.
 */
package com.mg.global

object BaiduConstant {
    //定义百度AD平台appid
    private var appId = "YOUR_BAIDU_APP_ID"
    //定义banner广告位id
    private var bannerSlotId = "YOUR_BAIDU_BANNER_SLOT_ID"
    //定义开屏广告位id
    private var splashSlotId = "YOUR_BAIDU_SPLASH_SLOT_ID"
    //定义原生广告位id
    private var nativeSlotId = "YOUR_BAIDU_NATIVE_SLOT_ID"
    //定义激励视频广告id
    private var rewardSlotId = "YOUR_BAIDU_REWARD_SLOT_ID"






    fun getAppId(): String {
        return appId
    }

    fun getBannerSlotId(): String {
        return bannerSlotId
    }

    fun getSplashSlotId(): String {
        return splashSlotId
    }
    fun getNativeSlotId(): String{
        return nativeSlotId
    }

    fun getRewardSlotId(): String{
        return rewardSlotId
    }


}
