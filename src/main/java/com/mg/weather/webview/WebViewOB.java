/*
 * Object exposed to page scripts as jsObj by WebViewCtrl. It keeps the host activity and throws
 * IllegalArgumentException for any context that is not a FragmentActivity.
 */
package com.mg.weather.webview;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentActivity;

/**
 * Js调用原生类
 */

@Keep
public class WebViewOB {

    private FragmentActivity mFragmentActivity;

    public WebViewOB(Context context) {

        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("context must be instanceof FragmentActivity");
        }
        mFragmentActivity = (FragmentActivity) context;
    }

}
