// Stand-in for the erongdu tools library's Logger: logcat output.
package com.erongdu.wireless.tools.log;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
