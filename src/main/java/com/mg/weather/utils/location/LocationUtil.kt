package com.mg.weather.utils.location

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import loan.BaseApplication

/**
 * Locates the device once through the AMap location client: the first result (a fix or an error code)
 * stops the client and goes to the listener. stopLocation drops a running request.
 */
object LocationUtil {
    private var client: AMapLocationClient? = null

    fun startLocation(listener: (AMapLocation) -> Unit) {
        stopLocation()
        val newClient = AMapLocationClient(BaseApplication.getInstance())
        client = newClient
        newClient.setLocationListener { location ->
            if (client === newClient) {
                stopLocation()
                listener(location)
            }
        }
        newClient.startLocation()
    }

    fun stopLocation() {
        client?.run {
            stopLocation()
            onDestroy()
        }
        client = null
    }
}
