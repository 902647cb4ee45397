/*
 * Hosts a FragAir in a bare AppCompatActivity and points the app at a local HTTP server that wraps
 * the data field in a code-200 envelope for every request. Each test sets the data through show,
 * which swaps in a new fragment so it requests again and waits until the loading dialog has
 * closed. The test then checks texts, gauge text, grid colours, popup tags, chart drawing and the
 * ranking adapter's binding.
 */
package com.mg.weather.module.air;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mg.global.SharedBaseInfo;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.air.adapter.AirRankingAdapter;
import com.mg.weather.module.air.dataModel.AirRankingRec;
import com.mg.weather.module.air.fragment.FragAir;
import com.mg.weather.views.DboardView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Rules of the air tab, fed with chosen answers (a small server answering every request with them). */
@RunWith(RobolectricTestRunner.class)
public class AirRulesTest extends AppTestBase {
    /**
     * The tests treat grid cell i as pollutant KEYS[i]; the air builder and the colour test both
     * rely on this order.
     */
    private static final String[] KEYS = {"pm25", "pm10", "so2", "no2", "co", "o3"};
    /**
     * One value per KEYS entry, used where the pollutant values are not under test.
     */
    private static final String[] CLEAN = {"10", "10", "10", "10", "0.5", "10"};
    private HttpServer answers;
    /**
     * Written on the test thread and read on the server's handler thread, so volatile makes each
     * new answer visible to the handler.
     */
    private volatile String data;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void answerWithChosenData() throws Exception {
        answers = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The data is inserted as raw JSON text, so setting it to "null" gives an envelope whose
        // data field is null.
        answers.createContext("/", ex -> {
            byte[] body = ("{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        answers.start();
        // Replaces the address AppTestBase set, because the superclass @Before runs first.
        System.setProperty("weather.server", "http://127.0.0.1:" + answers.getAddress().getPort() + "/");
        SharedBaseInfo.Companion.getInstance().setCurrentArea(area(10101, "北京", "101010100"));
        // The theme is set before setup, so the AppCompat views the fragment inflates find the
        // attributes they need.
        host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
    }

    @After
    public void stopAnswers() {
        // Tearing down the host first stops the fragment before its server goes away.
        host.pause().stop().destroy();
        answers.stop(0);
    }

    /** An air answer: the city's level, AQI and six pollutant values, two hourly points, a daily one if asked. */
    private static String air(String quality, String[] values, boolean daily) {
        StringBuilder city = new StringBuilder("{\"aqi\":\"120\",\"quality\":\"" + quality + "\"");
        for (int i = 0; i < 6; i++) {
            // Repeats each key three times through %1$s. For pm25 = 10 it appends
            // ,"pm25":"10","pm25Unit":"u","pm25Model":"m".
            city.append(String.format(",\"%1$s\":\"%2$s\",\"%1$sUnit\":\"u\",\"%1$sModel\":\"m\"", KEYS[i], values[i]));
        }
        return "{\"air_now\":{\"last_update\":\"20240101083000\",\"air\":{\"city\":" + city + "}}}"
                + ",\"aqi_hourly\":{\"hourly\":[{\"hour\":\"08\",\"aqi\":\"120\"},{\"hour\":\"09\",\"aqi\":\"90\"}]}"
                + (daily ? ",\"aqi_daily\":{\"daily\":[{\"date\":\"20240101000000\",\"aqi\":\"120\"}]}" : "") + "}";
    }

    /** Shows a new air tab fed with this answer, once the answer has been handled (the loading dialog gone). */
    private View show(String answer) {
        data = answer;
        FragAir fragment = new FragAir();
        // commitNow attaches the fragment synchronously, so its view exists at once and the
        // fragment it replaces is gone.
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // The loading dialog closing marks the answer as handled. Idling afterwards runs the UI
        // work posted after that.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void qualityLevelGivesSummaryGaugeTextAndPopupTag() {
        // Each row gives the quality sent, then the expected summary, the gauge's centre text and
        // the popup tag. The tag reads 已超标 from 中度 upward.
        String[][] levels = {
                {"优", "空气很好，快去呼吸新鲜空气吧。", "空气优", "未超标"},
                {"良", "空气不错，可以放心外出哦。", "空气良", "未超标"},
                {"轻度", "空气一般，敏感体质的朋友要减少外出。", "轻度污染", "未超标"},
                {"中度", "空气不佳，可能对心脏、呼吸系统有影响。", "中度污染", "已超标"},
                {"重度", "空气已污染，健康人群应减少户外活动。", "重度污染", "已超标"},
                {"严重", "空气污染严重，可能引发疾病，应避免户外活动。", "严重污染", "已超标"}};
        for (String[] level : levels) {
            View air = show(air(level[0], CLEAN, true));
            assertEquals("08:30发布", text(air, R.id.tv_update_time));
            assertEquals(level[1], text(air, R.id.tv_air_summary));
            assertEquals(level[2], ((DboardView) air.findViewById(R.id.dboard_view)).getCenterText());
            ((ViewGroup) air.findViewById(R.id.rv_air_param)).getChildAt(0).performClick();
            // Clicking the first grid cell opens its popup, whose tag is read from the latest
            // popup window.
            assertEquals(level[3], text(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.tv_tag));
        }
    }

    @Test
    public void pollutantBandsLeaveNoGaps() {
        // values between the whole-number limits take the band above the lower limit
        ViewGroup grid = show(air("良", new String[]{"35.5", "50.5", "500.5", "100.5", "5.5", "160.5"}, true)).findViewById(R.id.rv_air_param);
        for (int i = 0; i < 6; i++) {
            // Only index 2 (so2 at 500.5) expects the orange colour; the other five expect yellow.
            int colour = app().getResources().getColor(i == 2 ? R.color.color_FFFF8F36 : R.color.color_FFFFD319);
            assertEquals(KEYS[i], colour, ((ColorDrawable) grid.getChildAt(i).findViewById(R.id.iv_tip).getBackground()).getColor());
        }
    }

    @Test
    public void missingPartsLeaveTheRestShown() {
        // no daily series: the hourly chart still shows, and its two points are drawn
        View air = show(air("良", CLEAN, false));
        // The hourly part still shows when aqi_daily is missing.
        assertTrue(air.findViewById(R.id.future_scroll_view).isShown());
        View chart = air.findViewById(R.id.future_line_chart_view);
        int[] drawn = new int[2];
        // A Canvas subclass that counts drawPath and drawCircle calls instead of drawing, so the
        // test can see what the chart drew.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn[0]++;
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn[1]++;
            }
        });
        assertTrue(drawn[0] > 0);
        // Exactly one circle for each of the two hourly points in the answer.
        assertEquals(2, drawn[1]);
        // an answer without the city's air: the empty block instead of the gauge
        air = show("{\"air_now\":{\"last_update\":\"20240101083000\"}}");
        // An answer with only a timestamp shows the empty block, yet its update time is still
        // shown.
        assertTrue(air.findViewById(R.id.cl_top_empty).isShown());
        assertEquals("08:30发布", text(air, R.id.tv_update_time));
        // an answer without data: nothing shown, nothing thrown
        assertEquals("", text(show("null"), R.id.tv_update_time));
    }

    @Test
    public void recycledRankingRowDropsItsBadge() {
        // Both records are bound to one holder, as a recycled row would be. The empty quality must
        // clear the badge background the first bind set.
        AirRankingRec[] recs = {new AirRankingRec(), new AirRankingRec()};
        recs[0].setQuality("良");
        recs[1].setQuality("");
        AirRankingAdapter adapter = new AirRankingAdapter(host.get(), Arrays.asList(recs));
        AirRankingAdapter.Holder row = adapter.onCreateViewHolder(new FrameLayout(host.get()), 0);
        adapter.onBindViewHolder(row, 0);
        assertNotNull(row.itemView.findViewById(R.id.tv_level).getBackground());
        adapter.onBindViewHolder(row, 1);
        assertNull(row.itemView.findViewById(R.id.tv_level).getBackground());
    }
}
