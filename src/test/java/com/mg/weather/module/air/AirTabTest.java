/*
 * Drives the main screen's air tab and the air ranking screen (ActRanking) under Robolectric, with
 * each HTTP request answered by the inherited `server`. open() saves two cities, builds
 * MainActivity and taps the air tab, setting the shared `main` and `air` fields that most helpers
 * read; closeMain tears the activity down afterwards. Loading is asynchronous, so tests poll with
 * waitFor on a visible signal (update time, retry button, gauge label) before asserting. The
 * title-bar helpers reach views by child index, so they depend on the toolbar's layout order. The
 * ranking helpers read rank, AQI and highlight from the laid-out rows.
 */
package com.mg.weather.module.air;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.global.SharedBaseInfo;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.air.activity.ActRanking;
import com.mg.weather.module.common.StartUpTest;
import com.mg.weather.module.common.data.AreaRec;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.module.share.dataModel.ShareData;
import com.mg.weather.views.DboardView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The air tab of the main screen and the air ranking it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AirTabTest extends AppTestBase {
    /**
     * Null until open() runs; closeMain checks for that, because some tests build only ActRanking
     * and never start the main screen.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of the fragment tagged "tab2", captured by open() right after the air tab is
     * tapped.
     */
    private View air;

    @After
    public void closeMain() {
        if (main != null) {
            // Runs the lifecycle to destroyed so the activity does not carry into the next test.
            main.pause().stop().destroy();
        }
    }

    /** Starts the main screen with 北京 (current, AQI 86: 良) and 杭州 (AQI 42: 优) and opens the air tab. */
    private void open() {
        // Called before any activity is built, so the main screen starts with the permissions the
        // test base grants.
        grantAll();
        AreaRec.AreaBean bj = area(10101, "北京", "101010100");
        bj.setBelongCity("北京");
        AreaRec.AreaBean hz = area(20101, "杭州", "101210101");
        hz.setBelongCity("杭州");
        // Cities are saved before the activity is built, so setup already sees both; 北京 is passed
        // first and the tests expect it as the current city.
        saveCities(bj, hz);
        // setup() runs create, start and resume, so the tab bar exists for the click below.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_air).performClick();
        // The fragment is looked up only after the tap that shows it.
        air = main.get().getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    private boolean loaded() {
        // The update time stays empty until a report has been applied, so a non-empty text is the
        // "report loaded" signal for waitFor.
        return text(air, R.id.tv_update_time).length() > 0;
    }

    private boolean retryShown() {
        // The retry button can be absent from the tab, hence the null check; isShown also needs
        // every ancestor visible.
        View retry = air.findViewById(R.id.btn);
        return retry != null && retry.isShown();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The title bar a ToolBar puts first: 0 back, 1 title, 2 the actions. */
    private static ViewGroup titleBar(View root) {
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.tool_bar)).getChildAt(0);
    }

    private static View action(View root, int index) {
        // Index 0 is the first action; on the air tab it is share, on the ranking screen it is the
        // order toggle and index 1 is share.
        return ((ViewGroup) titleBar(root).getChildAt(2)).getChildAt(index);
    }

    private static ShareData shared(FragmentActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null while no dialog with that tag has been added; otherwise it reads the
        // ShareData passed in the dialog's arguments under "share_data".
        return dialog == null ? null : (ShareData) dialog.getArguments().getSerializable("share_data");
    }

    /** Taps the ranking link and starts the ranking screen it asks for. */
    private ActivityController<ActRanking> ranking() {
        ((ViewGroup) air.findViewById(R.id.tv_update_time).getParent()).getChildAt(1).performClick();
        // Robolectric only records the start request, so the test builds ActRanking itself from
        // the recorded intent, keeping its extras.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActRanking.class.getName(), next.getComponent().getClassName());
        ActivityController<ActRanking> c = Robolectric.buildActivity(ActRanking.class, next).setup();
        RecyclerView list = c.get().findViewById(R.id.ranking_list);
        // More than one child means the list has been filled from the asynchronous load, not just
        // created.
        waitFor(() -> list.getChildCount() > 1);
        return c;
    }

    /**
     * Reads only laid-out rows, not every adapter item, and checks that the rank column counts up
     * from 1; three rows must read "1", "2", "3".
     */
    private static List<Integer> aqis(RecyclerView list) {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(String.valueOf(i + 1), text(list.getChildAt(i), R.id.tv_ranking));
            values.add(Integer.valueOf(text(list.getChildAt(i), R.id.tv_finger)));
        }
        return values;
    }

    /** The city of the highlighted row. */
    private static String marked(RecyclerView list) {
        // The highlighted row is the one whose background is the white30 color; every row
        // background is assumed to be a ColorDrawable.
        int highlight = app().getResources().getColor(R.color.white30);
        String city = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((ColorDrawable) row.getBackground()).getColor() == highlight) {
                // Fails if a second row is also highlighted, so at most one city is marked; null
                // is returned when no row is.
                assertNull(city);
                city = text(row, R.id.tv_city);
            }
        }
        return city;
    }

    @Test
    public void airTabShowsTheCurrentCitysReport() {
        open();
        // The report arrives on another thread, so each assertion below waits for the update time
        // first.
        waitFor(this::loaded);
        assertEquals("北京空气质量", ((TextView) titleBar(air).getChildAt(1)).getText().toString());
        // The publish time is a whole hour, e.g. "08:00" followed by the publish suffix.
        assertTrue(text(air, R.id.tv_update_time).matches("\\d\\d:00发布"));
        assertEquals("空气不错，可以放心外出哦。", text(air, R.id.tv_air_summary));
        DboardView gauge = air.findViewById(R.id.dboard_view);
        // 86 is the AQI given for 北京, the current city from open().
        assertEquals(86f, gauge.getAqiValue(), 0f);
        assertEquals("空气良", gauge.getCenterText());
        ViewGroup grid = air.findViewById(R.id.rv_air_param);
        String[] names = {"PM2.5", "PM10", "SO2", "NO2", "CO", "O3"};
        // The six pollutant cells appear in this fixed order, so index 4 below is CO.
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.tv_name));
        }
        // Tapping a cell opens a popup; for CO it shows the mg/m³ unit, the within-limit tag and
        // the CO description.
        grid.getChildAt(4).performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("mg/m³", text(popup, R.id.tv_param));
        assertEquals("未超标", text(popup, R.id.tv_tag));
        assertEquals("一氧化碳，燃料不完全燃烧产生", text(popup, R.id.tv_data));
        // hourly chart first; its AQI label follows the scroll
        View hours = air.findViewById(R.id.future_scroll_view);
        View days = air.findViewById(R.id.future_scroll_view_days);
        TextView tip = air.findViewById(R.id.tv_tip);
        // The hourly chart and its floating AQI tip are shown first; the daily chart is hidden.
        assertTrue(hours.isShown() && tip.isShown() && !days.isShown());
        assertFalse(tip.getText().toString().isEmpty());
        // The tip's left margin is recorded so that scrolling can be shown to move it.
        int left = ((ViewGroup.MarginLayoutParams) tip.getLayoutParams()).leftMargin;
        // 100000 is far past the chart's width, so the scroll lands at the far end and the tip's
        // margin must change.
        hours.scrollTo(100000, 0);
        assertNotEquals(left, ((ViewGroup.MarginLayoutParams) tip.getLayoutParams()).leftMargin);
        // The detail tab swaps to the daily chart and hides the tip; the trend tab below restores
        // the hourly view.
        air.findViewById(R.id.tv_air_detail).performClick();
        assertTrue(days.isShown() && !hours.isShown() && !tip.isShown());
        air.findViewById(R.id.tv_air_trend).performClick();
        assertTrue(hours.isShown() && tip.isShown() && !days.isShown());
    }

    @Test
    public void failedLoadOffersRetry() {
        // Failing before open() makes the first load fail, so the retry page appears.
        server.setFailing(true);
        open();
        waitFor(this::retryShown);
        // Requests succeed again before retry is tapped, so the retry's own request loads the
        // report.
        server.setFailing(false);
        air.findViewById(R.id.btn).performClick();
        waitFor(this::loaded);
        assertFalse(retryShown());
        // 良 for AQI 86 shows the same report as a first load would.
        assertEquals("空气良", ((DboardView) air.findViewById(R.id.dboard_view)).getCenterText());
    }

    @Test
    public void shareWaitsForTheReport() throws IOException {
        // 杭州's report as the stand-in gives it, but with no daily entries
        JsonObject report = new JsonParser().parse(new InputStreamReader(new URL(server.url() + "air/info?location=101210101").openStream(),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        // The daily array is emptied in this parsed copy only; it is served later through a
        // separate server.
        report.getAsJsonObject("aqi_daily").add("daily", new JsonArray());
        // The first load fails, so share is tapped while no report is loaded.
        server.setFailing(true);
        open();
        waitFor(this::retryShown);
        server.setFailing(false);
        // Sharing before a report has loaded only shows the please-wait toast.
        action(air, 0).performClick();
        assertEquals("数据加载中，请稍候再试", ShadowToast.getTextOfLatestToast());
        waitFor(this::loaded);
        // The early tap left no share dialog behind; only the tap after loading adds one.
        assertNull(shared(main.get(), "airShare"));
        action(air, 0).performClick();
        // Runs pending main-looper work so the dialog fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShareData data = shared(main.get(), "airShare");
        assertEquals("北京空气质量", data.getTitle());
        // Share text begins with city, today's date in M月d日 form and the gauge label, e.g. 北京,
        // then the date, then 空气良.
        assertTrue(data.getText().startsWith("北京" + new SimpleDateFormat("M月d日").format(new Date()) + "空气良"));
        // a later report with no daily entries has nothing to share: it is asked for again
        List<HttpServer> served = new ArrayList<>();
        // serve starts a server that answers with this report and returns its address; the
        // weather.server property points later requests there, and `served` keeps the server so it
        // can be stopped.
        System.setProperty("weather.server", StartUpTest.serve(report.toString(), served));
        // Changing the current area makes the tab reload; the gauge switching to 优 (杭州's AQI 42)
        // shows the new report was applied.
        SharedBaseInfo.Companion.getInstance().setCurrentArea(area(20101, "杭州", "101210101"));
        waitFor(() -> "空气优".equals(((DboardView) air.findViewById(R.id.dboard_view)).getCenterText()));
        // Clears the earlier toast so the assertion below sees only this tap's toast.
        ShadowToast.reset();
        action(air, 0).performClick();
        // The report has no daily entries, so share again shows the please-wait toast instead of a
        // dialog.
        assertEquals("数据加载中，请稍候再试", ShadowToast.getTextOfLatestToast());
        // stop(0) closes the server without waiting.
        served.get(0).stop(0);
    }

    @Test
    public void newCityReloadsTheTab() {
        open();
        waitFor(this::loaded);
        // the weather pager moves to 杭州
        main.get().findViewById(R.id.rb_weather).performClick();
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag("tab0");
        ((ViewPager) home.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        main.get().findViewById(R.id.rb_air).performClick();
        DboardView gauge = air.findViewById(R.id.dboard_view);
        // 优 is the label for 杭州's AQI 42, so this waits for the reload triggered by the page
        // change.
        waitFor(() -> "空气优".equals(gauge.getCenterText()));
        assertEquals("杭州空气质量", ((TextView) titleBar(air).getChildAt(1)).getText().toString());
        assertEquals("空气很好，快去呼吸新鲜空气吧。", text(air, R.id.tv_air_summary));
        ActivityController<ActRanking> c = ranking();
        // The ranking screen opened from the tab highlights the tab's current city.
        assertEquals("杭州", marked(c.get().findViewById(R.id.ranking_list)));
        c.pause().stop().destroy();
    }

    @Test
    public void rankingInBothOrdersMarksTheCityAndShares() {
        open();
        waitFor(this::loaded);
        ActivityController<ActRanking> c = ranking();
        ActRanking activity = c.get();
        RecyclerView list = activity.findViewById(R.id.ranking_list);
        // The first child of the content view is the screen's layout; the second child, tapped at
        // the end, is what finishes the activity.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // best first
        List<Integer> best = aqis(list);
        List<Integer> sorted = new ArrayList<>(best);
        // A null comparator sorts by natural order, so "best first" means rising AQI.
        sorted.sort(null);
        assertEquals(sorted, best);
        assertEquals("北京", marked(list));
        // the AQI header turns it to worst first, the title bar's toggle back
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.tool_bar)).getChildAt(1)).getChildAt(2).performClick();
        // Reverse order, highest AQI first; b - a cannot overflow for AQI-sized values.
        sorted.sort((a, b) -> b - a);
        // The reorder is waited for rather than asserted at once.
        waitFor(() -> aqis(list).equals(sorted));
        assertEquals("北京", marked(list));
        // The first title-bar action switches back to the ascending order captured in `best`.
        action(root, 0).performClick();
        waitFor(() -> aqis(list).equals(best));
        // share (once the share text has come), then back
        waitFor(() -> {
            if (shared(activity, "c") == null) {
                action(root, 1).performClick();
            }
            return shared(activity, "c") != null;
        });
        // Ranking share text is the current city followed by its daily-AQI phrase.
        assertTrue(shared(activity, "c").getText().startsWith("北京今日空气质量在"));
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1).performClick();
        // The tap on the content's second child finishes the activity.
        assertTrue(activity.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void rankingFailurePageLeavesTheTitleBarAboveIt() {
        // One saved city, and no intent, is enough for the ranking screen to request its list.
        saveCities(area(10101, "北京", "101010100"));
        // Every request fails, so the screen shows its failure page with the retry button.
        server.setFailing(true);
        ActivityController<ActRanking> c = Robolectric.buildActivity(ActRanking.class).setup();
        ViewGroup content = c.get().findViewById(android.R.id.content), bar = titleBar(content);
        waitFor(() -> content.findViewById(R.id.btn) != null && content.findViewById(R.id.btn).isShown());
        View page = content.findViewById(R.id.btn);
        // Climbs from the retry button until reaching a view with the same parent as the title
        // bar, which is the failure page; it also stops at the hierarchy root.
        while (page.getParent() instanceof View && page.getParent() != bar.getParent()) {
            page = (View) page.getParent();
        }
        int[] barAt = new int[2], pageAt = new int[2];
        bar.getLocationOnScreen(barAt);
        page.getLocationOnScreen(pageAt);
        // The page has height and starts at or below the bar's bottom edge, so the bar is not
        // covered.
        assertTrue(page.getHeight() > 0 && barAt[1] + bar.getHeight() <= pageAt[1]);
        assertEquals("空气质量排行榜", ((TextView) bar.getChildAt(1)).getText().toString());
        // Both actions stay visible even while the failure page is shown.
        assertTrue(action(content, 0).isShown() && action(content, 1).isShown());
        content.getChildAt(1).performClick(); // the back arrow
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
