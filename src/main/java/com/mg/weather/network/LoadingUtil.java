/*
 * Static state is shared by all callers: front follows the last resumed activity, and dialog is
 * the one dialog shown, if any. showLoading creates the dialog over front, and dismissLoading
 * drops it. The destroy callback also drops it when its owner goes away. No dialog appears until
 * init has run and an activity has resumed.
 */
package com.mg.weather.network;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * One loading dialog for the whole app, shown over the activity in front. {@link #init} (called once by the
 * application) tracks that activity; RequestCallBack dismisses the dialog when a request ends.
 */
public class LoadingUtil {
    /**
     * Weak, so this static field does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static ProgressDialog dialog;

    public static void init(Application app) {
        front = new WeakReference<>(null);
        dialog = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
            }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) {
                // A dialog still held when its owner is destroyed is dismissed, so its window does
                // not outlive the activity.
                if (dialog != null && dialog.getOwnerActivity() == activity) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    public static void showLoading() {
        Activity activity = front.get();
        // At most one dialog is shown: a call made while one is showing, or with no live front
        // activity, does nothing.
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new ProgressDialog(activity);
        // Recorded so onActivityDestroyed can tell which activity owns the dialog.
        dialog.setOwnerActivity(activity);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
