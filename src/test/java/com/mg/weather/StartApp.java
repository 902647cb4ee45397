package com.mg.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): plays the host. Starts the stand-in server (AppTestBase), launches the activity the manifest
 * marks MAIN/LAUNCHER, grants what the manifest asks for, lets the splash run its course, follows every activity the app
 * starts and prints the class of the one showing at the end. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.setProperty("amap.adCode", System.getProperty("start.adCode", "330106"));
        PackageManager pm = app().getPackageManager();
        String[] asked = pm.getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        Intent intent = pm.getLaunchIntentForPackage(app().getPackageName());
        Activity showing = null;
        for (int i = 0; i < 60 && intent != null && intent.getComponent() != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            showing = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int t = 0; t < 100 && intent == null; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
                intent = shadowOf(app()).getNextStartedActivity();
            }
        }
        System.out.println(System.lineSeparator() + "Showing: " + showing.getClass().getName());
    }
}
