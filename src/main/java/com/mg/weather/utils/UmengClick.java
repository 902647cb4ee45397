/*
 * Sends analytics events through one shared instance; the map is copied because onEventObject
 * takes a HashMap<String, Object>.
 */
package com.mg.weather.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Sends analytics events (UmengPointClick builds them) to Umeng.
 */
public class UmengClick {
    private static final UmengClick INSTANCE = new UmengClick();

    public static UmengClick getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId, HashMap<String, ?> map) {
        // A null map throws NullPointerException here, in the copy.
        MobclickAgent.onEventObject(context, eventId, new HashMap<String, Object>(map));
    }
}
