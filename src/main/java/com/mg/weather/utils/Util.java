/*
 * Static helpers that check for installed packages and link handlers, and find the activity that
 * hosts a view.
 */
package com.mg.weather.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import loan.BaseApplication;

public class Util {

    /**
     * An unknown package makes getPackageInfo throw NameNotFoundException, which is read as not
     * installed. Flags 0 ask for no extra data.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when some installed app opens Alipay links.
     */
    public static boolean isAlipayAvailable(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * The activity a view lives in, found through the context wrappers; null if there is none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps layers such as themed wrappers. The loop stops at the first context that is not
        // a ContextWrapper, which yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
