/*
 * Saves a host name and value through SharedInfo and reads them back as strings, defaulting to
 * empty; saving then calls ActivityStackManager.finishAll().
 */
package com.mg.weather.common

import com.erongdu.wireless.tools.utils.ActivityStackManager
import com.mg.weather.utils.SharedInfo

class HostSwitcher {
    companion object {
        private const val hostNameKey = "host_name_key"
        private const val hostValueKey = "host_value_key"

        @JvmStatic
        fun saveHost(hostName: String, hostValue: String) {
            SharedInfo.getInstance().saveValue(hostNameKey, hostName)
            SharedInfo.getInstance().saveValue(hostValueKey, hostValue)
            ActivityStackManager.finishAll()
        }

        @JvmStatic
        fun getHostName(): String = SharedInfo.getInstance().getValue(hostNameKey, "") as String

        @JvmStatic
        fun getHostValue(): String = SharedInfo.getInstance().getValue(hostValueKey, "") as String

        /**
         * Hard-wired to false, so any check on it never enables switching.
         */
        @JvmStatic
        fun isSwitchEnabled(): Boolean = false
    }
}
