/*
 * Tests the settings screen SettingAct: opening it from the drawer, the help and about pages,
 * feedback sending, update checks, version comparison and the once-a-day limit on automatic
 * checks. The server's reported version is set before an activity is built, because the screen
 * checks for updates on creation. nextStarted() pops recorded start requests one by one, so tests
 * drain or read them in the order the taps made them. Each test destroys the controllers it built.
 */
package com.mg.weather.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.mg.global.WebUrl;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.common.viewctrl.AppUpdateCtrl;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.webview.WebViewAct;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Returns and removes the oldest recorded start intent, or null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static ActivityController<SettingAct> settings() {
        // Builds the screen from createIntent, the same intent other screens use.
        return Robolectric.buildActivity(SettingAct.class, SettingAct.Companion.createIntent(app())).setup();
    }

    @Test
    public void settingsFromTheDrawerShowVersionPagesAndSendFeedback() throws Exception {
        grantAll();
        saveCities(area(10101, "北京", "101010100"));
        server.setVersion("1.10.0");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the intents MainActivity recorded during setup so the next one read is from the
        // settings tap.
        while (nextStarted() != null) { }
        main.get().findViewById(R.id.la_setting).performClick();
        Intent started = nextStarted();
        assertEquals(SettingAct.class.getName(), started.getComponent().getClassName());
        ActivityController<SettingAct> c = Robolectric.buildActivity(SettingAct.class, started).setup();
        SettingAct act = c.get();
        // The new-version marker appears once the creation-time check finds 1.10.0 newer than the
        // installed 1.1.0.
        waitFor(() -> act.findViewById(R.id.img_new).isShown());
        // The version label shows the installed version, not the server's.
        assertEquals("1.1.0", ((TextView) act.findViewById(R.id.tv_version)).getText().toString());

        act.findViewById(R.id.la_help).performClick();
        Intent help = nextStarted();
        assertEquals(WebViewAct.class.getName(), help.getComponent().getClassName());
        // Help opens the web view with the help URL and its title in the extras.
        assertEquals(WebUrl.INSTANCE.getHelpUrl(), help.getStringExtra("url"));
        assertEquals("使用帮助", help.getStringExtra("title"));
        act.findViewById(R.id.la_about).performClick();
        Intent about = nextStarted();
        // The about page URL ends with the version=3 query.
        assertTrue(about.getStringExtra("url").endsWith("about.html?version=3"));
        assertEquals("关于我们", about.getStringExtra("title"));

        act.findViewById(R.id.la_feedback).performClick();
        ActivityController<FeedbackAct> fc = Robolectric.buildActivity(FeedbackAct.class, nextStarted()).setup();
        ((EditText) fc.get().findViewById(R.id.et_feedback)).setText("  雷阵雨提醒晚了半小时 ");
        // Submission trims the spaces around the text before sending, then the feedback screen
        // finishes.
        fc.get().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> fc.get().isFinishing());
        assertEquals("雷阵雨提醒晚了半小时", server.getFeedback().get(0));
        assertEquals(act.getString(R.string.feedback_done), ShadowToast.getTextOfLatestToast());
        fc.pause().stop().destroy();
        c.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void updateCheckOffersANewerVersionAndDownloadsIt() throws Exception {
        server.setVersion("1.10.0");
        ActivityController<SettingAct> c = settings();
        SettingAct act = c.get();
        act.findViewById(R.id.la_update).performClick();
        // The offer dialog appears after an asynchronous check; its title names V1.10.0 and its
        // message holds the release notes.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getTitle().toString().contains("V1.10.0"));
        assertTrue(shadowOf(offer).getMessage().toString().contains("空气质量排行榜"));
        // Accepting downloads to cache/update/app.apk and then requests an install with the APK
        // MIME type.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File apk = new File(act.getCacheDir(), "update/app.apk");
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] install = {null};
        waitFor(() -> (install[0] = nextStarted()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file holds exactly the body the server returns for /apk/app.apk.
        assertEquals("stand-in file /apk/app.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog ends at 100 and is dismissed.
        assertEquals(100, ((ProgressDialog) progress).getProgress());
        assertFalse(progress.isShowing());
        c.pause().stop().destroy();
    }

    @Test
    public void olderOrEqualVersionsAreNoUpdateAndAFailedCheckSaysSo() throws Exception {
        server.setVersion("1.0.9");
        ActivityController<SettingAct> c = settings();
        SettingAct act = c.get();
        // Waits for the creation-time check's log line, which begins with the server's version and
        // ", ".
        waitFor(() -> ShadowLog.getLogsForTag("wittyneko").stream().anyMatch(l -> l.msg.startsWith("1.0.9, ")));
        assertFalse(act.findViewById(R.id.img_new).isShown());
        assertEquals("1.1.0", ((TextView) act.findViewById(R.id.tv_version)).getText().toString());
        // An older 1.0.9 and the equal 1.1.0 both give the up-to-date toast.
        for (String version : new String[]{"1.0.9", "1.1.0"}) {
            server.setVersion(version);
            // Resetting the toast makes each round wait for its own toast.
            ShadowToast.reset();
            act.findViewById(R.id.la_update).performClick();
            waitFor(() -> "当前是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        }
        server.setFailing(true);
        act.findViewById(R.id.la_update).performClick();
        waitFor(() -> "检查更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check shows only the toast, with no offer dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        // an answer without its data says the check failed too
        List<HttpServer> served = new ArrayList<>();
        // This server answers every request with the body "null"; that too counts as a failed
        // check.
        System.setProperty("weather.server", StartUpTest.serve("null", served));
        ShadowToast.reset();
        act.findViewById(R.id.la_update).performClick();
        // Waits for any toast and then checks its text, so a different toast makes the test fail
        // instead of timing out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("检查更新失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        served.get(0).stop(0);
        c.pause().stop().destroy();
    }

    @Test
    public void versionsCompareAsNumbers() {
        // The installed version is set to 1.9.0-debug; the comparisons below treat it as 1.9.0.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9.0-debug";
        for (String newer : new String[]{"1.10.0", "1.9.1", "2", "1.9.0.1"}) {
            assertTrue(newer, AppUpdateCtrl.INSTANCE.isNewerVersion(newer));
        }
        // 1.9 equals 1.9.0, lower parts lose even with bigger later parts (0.10.0), and null is
        // never newer.
        for (String notNewer : new String[]{"1.9.0", "1.9", "1.8.12", "0.10.0", null}) {
            assertFalse(notNewer, AppUpdateCtrl.INSTANCE.isNewerVersion(notNewer));
        }
    }

    @Test
    public void automaticChecksOfferANewVersionOnceADay() {
        server.setVersion("1.10.0");
        ActivityController<SettingAct> c = settings();
        List<Boolean> offered = new ArrayList<>();
        // Records the boolean each check passes to its callback, in call order.
        Function1<Boolean, Unit> record = needed -> {
            offered.add(needed);
            return Unit.INSTANCE;
        };
        // One automatic-style check with both flags true, waiting for its callback before
        // returning.
        Runnable autoCheck = () -> {
            int n = offered.size();
            AppUpdateCtrl.INSTANCE.checkUpdate(c.get(), true, true, record);
            waitFor(() -> offered.size() > n);
        };
        autoCheck.run();
        autoCheck.run();
        // A call with the first flag false is not limited; its callback is awaited through the
        // size check.
        AppUpdateCtrl.INSTANCE.checkUpdate(c.get(), false, true, record);
        waitFor(() -> offered.size() == 3);
        app().getSharedPreferences("update", Context.MODE_PRIVATE).edit()
                .putLong("key_last_check_time", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        autoCheck.run();
        autoCheck.run();
        // Trace: first auto check offers (true), second the same day does not (false), the
        // false-flag call offers (true), after the 25-hour shift an auto check offers again
        // (true), and the next one does not (false).
        assertEquals(Arrays.asList(true, false, true, true, false), offered);
        c.pause().stop().destroy();
    }
}
