/*
 * Builds analytics event maps and passes each one, together with the context, to
 * UmengClick.getInstance().onEvent. Every method mixes call-specific pairs with shared pairs read
 * from PointParam. PointParam recomputes its values on every read, so device id, version and
 * creat_time reflect the moment of the call. Booleans are stored as "1" or "0" through toStr. Most
 * methods take the event name from adPoint.event, while the app-start, app-end, sign-up, login,
 * open-screen and skip methods use fixed names.
 */
package com.mg.weather.utils.umeng

import android.content.Context
import com.mg.weather.utils.UmengClick

object UmengPointClick {

   fun trackAppStart(context: Context, isFirstView: Boolean, isFirstLoad: Boolean, resumeFromBack: Boolean) {
        // The three flags are encoded as strings. For example, a first launch that is not resumed
        // from the background sends is_first_view "1" and resume_from_back "0", alongside
        // channel_id, device_id, app_version and creat_time.
        val map = hashMapOf(
                "is_first_view" to toStr(isFirstView),
                "is_first_load" to toStr(isFirstLoad),
                "resume_from_back" to toStr(resumeFromBack),
                PointParam.channel_id,
                PointParam.device_id,
                PointParam.app_version,
                PointParam.creat_time
        )
        UmengClick.getInstance().onEvent(context, "App_start", map)
    }

    fun trackAppEnd(context: Context, startUpTime: Long) {
        // start_up_time keeps its Long type, so the values in this map are not all strings.
        // user_id is "0" whenever the stored info is not linked, and is_login agrees with that.
        val map=hashMapOf(
                "start_up_time" to startUpTime,
                PointParam.device_id,
                PointParam.is_login,
                PointParam.user_id,
                PointParam.creat_time)
        UmengClick.getInstance().onEvent(context, "App_end", map)
    }

    fun trackSignUp(context: Context, user_id: String, phone_number: String, isSuccess: Boolean) {


        // user_id and phone_number come from the caller rather than from PointParam, so they are
        // sent even if nothing is stored yet. regist_time is the formatted time of this call.
        val map = hashMapOf(
                "user_id" to user_id,
                "phone_number" to phone_number,
                PointParam.os,
                PointParam.app_version,
                PointParam.regist_time,
                PointParam.channel_id,
                PointParam.device_id,
                "is_succes" to toStr(isSuccess))
        UmengClick.getInstance().onEvent(context, "Sign_up", map)


    }

    fun trackLogin(context: Context, user_id: String, phone_number: String, isSuccess: Boolean) {


        // Sends the same fields as trackSignUp, including regist_time taken at call time. Only the
        // event name differs.
        val map = hashMapOf(
                "user_id" to user_id,
                "phone_number" to phone_number,
                PointParam.os,
                PointParam.app_version,
                PointParam.regist_time,
                PointParam.channel_id,
                PointParam.device_id,
                "is_succes" to toStr(isSuccess))
        UmengClick.getInstance().onEvent(context, "Login_up", map)
    }

    /**
     * 启动广告-关闭点击事件埋点上报
     */
    fun trackOpenScreenClick(context: Context, adId: String?, adPoint: ADPoint) {
        // adId may be null and is put into the map as is. The event name is fixed here and is not
        // read from adPoint.
        val map=hashMapOf(
                "ad_id" to adId,
                PointParam.device_id,
                PointParam.creat_time,
                PointParam.os,
                PointParam.app_version
        )
        UmengClick.getInstance().onEvent(context,"Open_screen_click",map)
    }

    /**
     * 展示-关闭-点击事件埋点上报
     *
     * @param context
     * @param adId  获取的广告的id
     * @param isCloseClick 是否点击了关闭按钮，true:是，false:否
     */
    fun trackAdCloseClick(context: Context, adId: String?, adPoint: ADPoint, isCloseClick: Boolean) {
        // is_close_click is "1" when the close button was clicked and "0" otherwise. is_login is
        // added so the event also records login state.
        val map=hashMapOf(
                "ad_id" to adId,
                PointParam.device_id,
                PointParam.creat_time,
                PointParam.os,
                PointParam.app_version,
                "is_close_click" to toStr(isCloseClick),
                PointParam.is_login)
        UmengClick.getInstance().onEvent(context,adPoint.event,map)
    }

    /**
     * 跳过点击事件埋点上报
     */
    fun trackSkipClick(context: Context,skipSecond:Int){
        // skip_second stays an Int in the map rather than being turned into a string.
        val map=hashMapOf(
                "skip_second" to skipSecond,
                PointParam.device_id,
                PointParam.creat_time,
                PointParam.os,
                PointParam.app_version)
        UmengClick.getInstance().onEvent(context,"Skip_click",map)
    }

    /**
     * 展示-关闭-点击事件埋点上报
     *
     * @param context
     * @param adId  获取的广告的id
     * @param isCloseClick 是否点击了关闭按钮，true:是，false:否
     */
    fun trackAdClickWithClose(context: Context, adId: String?, adPoint: ADPoint, isCloseClick: Boolean) {
        // Builds exactly the same map as trackAdCloseClick and reports it under adPoint.event.
        val map=hashMapOf(
                "ad_id" to adId,
                PointParam.device_id,
                PointParam.creat_time,
                PointParam.os,
                PointParam.app_version,
                "is_close_click" to toStr(isCloseClick),
                PointParam.is_login)
        UmengClick.getInstance().onEvent(context,adPoint.event,map)
    }

    /**
     * 互动广告-点击上报事件
     *
     * @param context
     * @param adId      获取的广告的id
     * @param icon_id    点击的互动广告按钮的ID
     */
    fun trackIconClick(context: Context, adId: String?, adPoint: ADPoint, icon_id: String) {
        // icon_id sits beside ad_id, so a single event identifies both the ad and the pressed
        // button.
        val map = hashMapOf(
                "ad_id" to adId,
                "icon_id" to icon_id,
                PointParam.device_id,
                PointParam.creat_time,
                PointParam.os,
                PointParam.app_version,
                PointParam.is_login)
        UmengClick.getInstance().onEvent(context, adPoint.event, map)
    }

    /**
     * 分享事件埋点上报
     */
    fun trackShare(context: Context, adPoint: ADPoint, share_type: String) {
        // share_type is passed through unchanged, and no ad id is included.
        val map = hashMapOf(
                "share_type" to share_type,
                PointParam.device_id,
                PointParam.creat_time,
                PointParam.os,
                PointParam.app_version,
                PointParam.is_login)
        UmengClick.getInstance().onEvent(context, adPoint.event, map)
    }

    /**
     * 通用的广告展示和点击事件埋点上报
     *
     * @param context
     * @param adPoint
     */
    fun trackAdEvent(context: Context, adPoint: ADPoint) {

        // Only the shared PointParam fields are sent, so these events can be told apart solely by
        // adPoint.event.
        val map = hashMapOf(
                PointParam.device_id,
                PointParam.app_version,
                PointParam.os,
                PointParam.is_login,
                PointParam.creat_time
        )

        UmengClick.getInstance().onEvent(context, adPoint.event, map)
    }

    /**
     * 通用的广告展示和点击事件埋点上报,增加source
     *
     * @param context
     * @param adPoint
     */
    fun trackAdSource(context: Context, adPoint: ADPoint, source: String) {

        // Builds the same map as trackAdEvent plus a source pair supplied by the caller.
        val map = hashMapOf(
                "source" to source,
                PointParam.device_id,
                PointParam.app_version,
                PointParam.os,
                PointParam.is_login,
                PointParam.creat_time
        )

        UmengClick.getInstance().onEvent(context, adPoint.event, map)
    }

    /**
     * 通用的广告展示和点击事件埋点上报,增加source
     *
     * @param context
     * @param adPoint
     */
    fun trackAdSourceClick(context: Context, adPoint: ADPoint, source: String) {

        // Builds the same map as trackAdSource, with only the call site telling them apart.
        val map = hashMapOf(
                "source" to source,
                PointParam.device_id,
                PointParam.app_version,
                PointParam.os,
                PointParam.is_login,
                PointParam.creat_time
        )

        UmengClick.getInstance().onEvent(context, adPoint.event, map)
    }

    /**
     * 图标点击事件埋点上报，带图标位置和名称
     */
    fun trackIconEvent(context: Context, adPoint: ADPoint, icon_positon: String, icon_name: String) {
        // The caller's position and name go in under the keys exactly as spelled here, followed by
        // the shared PointParam fields.
        val map = hashMapOf(
                "icon_positon" to icon_positon,
                "icon_name" to icon_name,
                PointParam.device_id,
                PointParam.os,
                PointParam.app_version,
                PointParam.is_login,
                PointParam.creat_time
        )
        UmengClick.getInstance().onEvent(context, adPoint.event, map)
    }

    /**
     * Maps true to "1" and false to "0", the same encoding PointParam uses for is_login.
     */
    private fun toStr(value: Boolean) = if (value) "1" else "0"


}
