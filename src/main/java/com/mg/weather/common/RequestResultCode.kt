package com.mg.weather.common

/**
 * Activity result codes of the app's own screens.
 */
object RequestResultCode {
    /**
     * A web page reported that the phone/operator authorisation is done.
     */
    const val RES_PHONE = 1001
}
