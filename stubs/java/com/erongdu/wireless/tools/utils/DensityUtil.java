// Stand-in for the erongdu tools library's DensityUtil: dp / px conversion and the status bar height.
package com.erongdu.wireless.tools.utils;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, int pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    /** The system's status_bar_height dimension in px, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
