/*
 * Provides the shared analytics fields as ready-made key-value pairs. Each public property reads
 * through a ParamNameProperty with no explicit name, so the key is the property's own name.
 * Because getValue runs the block again on every access, each value reflects the state at the
 * moment of the read. For example, PointParam.os yields ("os", "Android").
 */
package com.mg.weather.utils.umeng

import com.mg.global.SharedBaseInfo
import com.mg.weather.MyApplication
import com.mg.weather.utils.AndroidUtils
import com.mg.weather.utils.CalendarUtil
import com.mg.weather.utils.DeviceUtil
import com.mg.weather.utils.statistics.DeviceInfoUtils

object PointParam {
    private val osDelegate = ParamNameProperty { "Android" }

    val os by osDelegate

    private val deviceIdDelegate = ParamNameProperty { DeviceInfoUtils.getDeviceId(MyApplication.instance) }

    val device_id by deviceIdDelegate

    private val channelIdDelegate = ParamNameProperty { AndroidUtils.getChannelId(MyApplication.instance) }

    val channel_id by channelIdDelegate

    private val appVersionDelegate = ParamNameProperty {
        // Strips the build-type suffix, so a version name of "1.2.0-debug" becomes "1.2.0".
        DeviceUtil.getVersionName(MyApplication.instance).replace("-debug", "").replace("-release", "")
    }

    val app_version by appVersionDelegate

    private val creatTimeDelegate = ParamNameProperty { CalendarUtil.formatTime(System.currentTimeMillis()) }

    val creat_time by creatTimeDelegate

    /**
     * Computes the same value as creat_time, which is the current time formatted at the moment of
     * reading.
     */
    private val registTimeDelegate = ParamNameProperty { CalendarUtil.formatTime(System.currentTimeMillis()) }

    val regist_time by registTimeDelegate

    private val isLoginDelegate = ParamNameProperty { toStr(SharedBaseInfo.instance.isLind) }

    val is_login by isLoginDelegate

    private val userIdDelegate = ParamNameProperty {
        val info = SharedBaseInfo.instance
        // When the stored info is not linked, "0" is sent in place of a user id. This matches
        // is_login being "0".
        if (info.isLind) {
            info.userId
        } else {
            "0"
        }
    }

    val user_id by userIdDelegate

    /**
     * Encodes the flag as "1" or "0".
     */
    private fun toStr(value: Boolean) = if (value) "1" else "0"
}
