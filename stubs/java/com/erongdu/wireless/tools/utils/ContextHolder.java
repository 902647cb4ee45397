// Stand-in for the erongdu tools library's ContextHolder: keeps the application context for helpers
// that have no context of their own. The application calls init(this) in onCreate.
package com.erongdu.wireless.tools.utils;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
