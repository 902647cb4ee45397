package com.mg.weather.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {

    /**
     * A time in ms as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long timeMillis) {
        return formatTimestamp(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A time in ms in the given SimpleDateFormat pattern, in the device's time zone.
     */
    public static String formatTimestamp(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
