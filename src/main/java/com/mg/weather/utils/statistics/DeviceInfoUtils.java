package com.mg.weather.utils.statistics;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoUtils {

    /**
     * The device's ANDROID_ID, "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
