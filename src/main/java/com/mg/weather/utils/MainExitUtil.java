package com.mg.weather.utils;

import com.erongdu.wireless.tools.utils.ActivityStackManager;

public class MainExitUtil {

    /**
     * Leaves the app by finishing every open activity.
     */
    public static void exit() {
        ActivityStackManager.finishAll();
    }
}
