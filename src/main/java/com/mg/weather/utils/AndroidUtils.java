/*
 * Reads the channel name from this package's manifest meta-data.
 */
package com.mg.weather.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AndroidUtils {

    /**
     * The distribution channel from the manifest meta-data UMENG_CHANNEL, "" when it is not set.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            // toString also turns a numeric meta-data value into text.
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
