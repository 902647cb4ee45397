/*
 * Robolectric tests that drive the splash screen from launch to the next screen: the permission
 * prompts, the open-screen ad chosen from a JSON ad list, the seconds countdown on the skip
 * button, and the first-run location that decides between the main screen and the area picker.
 * Each test builds activities through start() or a controller it records, and points the app at a
 * local HTTP server made by serve() through the "weather.server" system property. Both lists are
 * torn down in destroy() after each test. next(), idle() and answer() move the main looper and
 * read started intents, so assertions see what the app did after its queued work ran.
 */
package com.mg.weather.module.common;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.mobads.component.XAdView;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.common.data.AreaRec;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.webview.WebViewAct;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue #7 (start-up) and #2 (the launcher activity): splash, permissions, open-screen ad, countdown, first-run location. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTestBase {
    /**
     * Every activity controller a test builds goes here, so destroy() can take each one through
     * pause, stop and destroy after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The extra key under which the system permission screen's intent carries the requested
     * permission names; answer() reads it and sends the same names back in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Servers opened by serve() for this test; they stay up until destroy() stops them.
     */
    private final List<HttpServer> served = new ArrayList<>();

    /**
     * Runs after each test: it closes the activities first, then stops the servers with no grace
     * period, so the next test starts with no live activity or bound port.
     */
    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        for (HttpServer s : served) {
            s.stop(0);
        }
    }

    /**
     * The launcher intent comes from the package manager, so the test also checks that the
     * manifest's launcher is SplashAct. With a saved city and all permissions, the label goes 3s,
     * 2s, 1s, one per idle(1), with no start in between. Only after the third second does it start
     * MainActivity and finish.
     */
    @Test
    public void launcherShowsSplashAdAndCountsDownToMain() throws Exception {
        saveCities(area(20101, "杭州", "101210101"));
        grantAll();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity act = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        assertTrue(act instanceof SplashAct);
        TextView skip = act.findViewById(R.id.btn_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(act.findViewById(R.id.iv_self_ad).hasOnClickListeners()); // the server's self-run ad
        for (String text : new String[]{"3s 跳过", "2s 跳过", "1s 跳过"}) {
            assertEquals(text, skip.getText().toString());
            assertNull(next());
            idle(1);
        }
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    /**
     * With the rationale flag on, a refusal only shows the in-app reminder tagged
     * "shouldShowRequestPermissionRationale". With the flag off, a second refusal opens the app's
     * details settings (a "package:" URI) plus a dialog tagged "requestPermissionRationale".
     * Confirming that dialog asks again, and a grant lets the splash reach its countdown.
     */
    @Test
    public void refusedPermissionsShowTheReminderAndOpenTheAppSettings() {
        PackageManager pm = app().getPackageManager();
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        SplashAct act = start(SplashAct.class, null);
        answer(act, false); // refused, the system may still ask again: the in-app reminder only
        assertNull(next());
        MsgDialog reminder = dialog(act, "shouldShowRequestPermissionRationale");
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        reminder.getView().findViewById(R.id.btn_ok).performClick(); // asks again
        answer(act, false); // refused for good: the app's settings and the reminder
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        dialog(act, "requestPermissionRationale").getView().findViewById(R.id.btn_ok).performClick();
        answer(act, true);
        waitFor(() -> act.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE);
    }

    /**
     * An entry with adType "2" is a network ad whose adCode picks the view: "1" gives an XAdView,
     * "2" gives a view whose first child is a TextView with the ad label. adType "1" is the
     * self-run ad. Only the first entry of the list decides what is shown.
     */
    @Test
    public void firstAdEntryChoosesTheAdKind() throws IOException {
        saveCities(area(20101, "杭州", "101210101"));
        grantAll();
        String self = ad("1", "", "s1", "/self");
        // Baidu: its view shows in the container; closing it leads on at once
        ViewGroup box = showAd("[" + ad("2", "1", "b1", "/bd") + "," + self + "]").findViewById(R.id.container);
        assertTrue(box.getChildAt(0) instanceof XAdView);
        ((ViewGroup) box.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // GDT
        box = showAd("[" + ad("2", "2", "g1", "/gdt") + "," + self + "]").findViewById(R.id.container);
        assertEquals("广告", ((TextView) box.getChildAt(0)).getText().toString());
        // self-run first: the network entry behind it is not shown
        SplashAct act = showAd("[" + self + "," + ad("2", "1", "b1", "/bd") + "]");
        assertEquals(0, ((ViewGroup) act.findViewById(R.id.container)).getChildCount());
        act.findViewById(R.id.iv_self_ad).performClick();
        assertEquals("/self", next().getStringExtra("url"));
    }

    /**
     * A network entry with an empty adId fails to load. If a self-run entry follows it, that ad
     * shows and opens WebViewAct with the entry's url. If nothing follows it, the splash goes
     * straight on to MainActivity.
     */
    @Test
    public void failedNetworkAdFallsBackToSelfAdOrLeadsOn() throws IOException {
        saveCities(area(20101, "杭州", "101210101"));
        grantAll();
        SplashAct act = showAd("[" + ad("2", "2", "", "/gdt") + "," + ad("1", "", "s1", "/self") + "]");
        act.findViewById(R.id.iv_self_ad).performClick();
        Intent page = next();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals("/self", page.getStringExtra("url"));
        // A fresh server replaces the one from showAd; the property is read when the next splash
        // starts.
        System.setProperty("weather.server", serve("[" + ad("2", "1", "", "/bd") + "]", served));
        start(SplashAct.class, null); // Baidu fails and there is no self-run ad: straight on
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    /**
     * The countdown only runs while the splash is in front, and it must stay a single timer
     * however often it is started.
     */
    @Test
    public void resumedCountdownGoesOnWithOneTimer() {
        saveCities(area(20101, "杭州", "101210101"));
        grantAll();
        ActivityController<SplashAct> c = Robolectric.buildActivity(SplashAct.class).setup();
        controllers.add(c);
        TextView skip = c.get().findViewById(R.id.btn_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // If this call added a second timer, the label would fall two seconds per idle(1), and the
        // idle(3) at the end would see a second MainActivity start.
        c.get().startCountdown(); // a second ad shown, as a failed network ad's fallback: still one timer
        c.pause().stop();
        idle(5); // away: no jump
        assertNull(next());
        // After resume the count starts again at 3, because the five seconds spent stopped did not
        // advance it.
        c.start().resume();
        idle(0);
        assertEquals("3s 跳过", skip.getText().toString());
        c.get().findViewById(R.id.iv_self_ad).performClick(); // the ad page keeps the countdown going
        assertEquals(WebViewAct.class.getName(), next().getComponent().getClassName());
        // Unlike a plain stop, time spent on the ad page counts: 3 drops to 2 while stopped here,
        // and the next idle(1) after resume shows 1.
        c.pause().stop();
        idle(1);
        c.start().resume();
        idle(0);
        idle(1);
        assertEquals("1s 跳过", skip.getText().toString());
        assertNull(next());
        idle(1);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Three more seconds with no further start proves that the one jump to MainActivity ended
        // the timer.
        idle(3);
        assertNull(next());
    }

    /**
     * With location permission and adcode 330106, the first run saves one area, marked as starred
     * and GPS, as the current area, the list's only entry and the area. It leaves isAddCity false.
     */
    @Test
    public void firstRunLocatesAndSavesTheAreaThenALaterLaunchSkipsStraightToMain() {
        grantAll();
        System.setProperty("amap.adCode", "330106");
        skipToNext();
        Intent main = waitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        SharedBaseInfo info = SharedBaseInfo.Companion.getInstance();
        AreaRec.AreaBean area = info.getCurrentArea();
        assertEquals("西湖", area.getAreaName());
        assertEquals("101210113", area.getAreaCode());
        assertTrue(area.isStar() && area.isGPS());
        assertEquals(1, info.getAreaList().size());
        assertEquals("101210113", info.getAreaList().get(0).getAreaCode());
        assertEquals("101210113", info.getArea().getAreaCode());
        assertFalse(info.isAddCity());
        System.clearProperty("amap.adCode"); // no fix now: only a direct route reaches the main screen
        // With an area already saved, the skip starts MainActivity synchronously, which is why
        // next() is used here instead of waitStarted().
        skipToNext();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void failedOrUnresolvedOrRefusedLocationOpensThePicker() {
        grantAll();
        for (String adCode : new String[]{"", "999999", "330106"}) { // no fix; an adcode of no area; refused
            System.setProperty("amap.adCode", adCode);
            SplashAct act = start(SplashAct.class, null);
            waitFor(() -> act.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE);
            if (adCode.equals("330106")) {
                // Both location permissions are revoked before skipping, so the skip makes the app
                // ask for them; the refusal below must then lead to the picker.
                shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                act.findViewById(R.id.btn_skip).performClick();
                answer(act, false);
            } else {
                act.findViewById(R.id.btn_skip).performClick();
            }
            // Every case ends on SelectAreaAct with the splash finishing and no area saved, so
            // each loop pass starts from an empty list.
            assertEquals(SelectAreaAct.class.getName(), waitStarted().getComponent().getClassName());
            assertTrue(act.isFinishing());
            assertTrue(SharedBaseInfo.Companion.getInstance().getAreaList().isEmpty());
        }
    }

    /**
     * Skips the countdown as soon as the skip button shows, and leaves it to the caller to read
     * which screen was started.
     */
    private void skipToNext() {
        SplashAct act = start(SplashAct.class, null);
        waitFor(() -> act.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.btn_skip).performClick();
    }

    /** Starts a splash against a test-side server whose ad list is the given JSON, and waits for the ad. */
    private SplashAct showAd(String ads) throws IOException {
        // Each call opens a new server and points the app at it before the splash starts, so the
        // splash reads this list and not an earlier one.
        System.setProperty("weather.server", serve(ads, served));
        SplashAct act = start(SplashAct.class, null);
        waitFor(() -> act.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE);
        // Checking that the label still reads 3s proves the ad appeared before any second of the
        // countdown passed.
        assertEquals("3s 跳过", ((TextView) act.findViewById(R.id.btn_skip)).getText().toString());
        return act;
    }

    /**
     * Builds one ad entry as JSON by plain formatting, with no escaping, so arguments must hold no
     * quotes or backslashes. For example ad("1", "", "s1", "/self") gives
     * {"adType":"1","adCode":"","adId":"s1","url":"/self"}.
     */
    private static String ad(String type, String code, String adId, String url) {
        return String.format("{\"adType\":\"%s\",\"adCode\":\"%s\",\"adId\":\"%s\",\"url\":\"%s\"}", type, code, adId, url);
    }

    /** A server that answers every request with the given data in the app's envelope (for server data the stand-in has not). */
    public static String serve(String data, List<HttpServer> served) throws IOException {
        // Port 0 lets the operating system pick a free port, which the returned URL then carries;
        // the backlog of 0 means the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // Every path and method gets the same body: data is placed unchanged into an envelope
            // with code 200, so data must itself be valid JSON such as an array.
            byte[] body = ("{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(UTF_8);
            // Giving the exact byte length sends a fixed-length response; close() then finishes
            // the exchange.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
        // The server is recorded in the caller's list so its teardown can stop it; the caller owns
        // it from here.
        served.add(s);
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/";
    }

    /**
     * setup() runs create, start, resume and makes the window visible. A null intent leaves the
     * default launch intent to Robolectric. The controller is recorded so destroy() ends the
     * activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The latest activity the app started, leaving out the system's permission screens. */
    static Intent next() {
        Intent i;
        // Each call consumes one recorded start. Permission-screen starts are skipped, so callers
        // see only app screens, and the method returns null once none are left.
        do {
            i = shadowOf(app()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /**
     * The one-element array lets the polling lambda keep the intent it consumed. Each poll calls
     * next(), so an intent seen here is gone from the queue afterwards.
     */
    static Intent waitStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next()) != null);
        return started[0];
    }

    /**
     * Moves the main looper's clock forward and runs every task due within that time; idle(0) runs
     * only tasks already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Answers the activity's last permission request as the user would, through the system's permission screen result. */
    static void answer(Activity act, boolean granted) {
        // Runs queued main-thread work first, so a permission request the activity posts has been
        // made and recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(act).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(NAMES);
        // One result per requested name, all the same, so a request for several permissions is
        // granted or refused as a whole.
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Granting in the shadow application as well keeps later self-permission checks in
            // line with the result just delivered.
            shadowOf(app()).grantPermissions(names);
        }
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs the activity's handling of the result, and anything it posts, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending fragment transactions commit; it returns null when no fragment
     * carries the tag.
     */
    static MsgDialog dialog(FragmentActivity act, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (MsgDialog) act.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
