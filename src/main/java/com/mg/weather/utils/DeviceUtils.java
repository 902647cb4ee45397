package com.mg.weather.utils;

import android.os.SystemClock;

/**
 * Click debounce shared by the whole app.
 */
public class DeviceUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when this click comes within 500 ms of the last accepted one; such a click should be
     * ignored and does not count as the last click.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
