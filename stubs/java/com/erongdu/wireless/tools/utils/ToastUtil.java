// Stand-in for the erongdu tools library's ToastUtil: short toasts on the application context
// (ContextHolder), shown from any thread.
package com.erongdu.wireless.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String text) {
        Runnable toast = () -> Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }

    public static void show(@StringRes int resId) {
        show(ContextHolder.getContext().getString(resId));
    }
}
