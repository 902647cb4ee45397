package com.mg.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.common.data.AreaRec;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.webview.WebViewAct;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the main screen on its weather tab against the stand-in server and reaches into the city pages. */
public abstract class WeatherTestBase extends AppTestBase {
    static final String HANGZHOU = "101210101", BEIJING = "101010100";
    ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The main screen on the weather tab with these cities saved (else 杭州 then 北京), the first one shown. */
    MainActivity start(AreaRec.AreaBean... cities) {
        grantAll();
        saveCities(cities.length > 0 ? cities : new AreaRec.AreaBean[] {area(20101, "杭州", HANGZHOU), area(10101, "北京", BEIJING)});
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** The weather tab. */
    Fragment home() {
        return main.get().getSupportFragmentManager().findFragmentByTag("tab0");
    }

    /** The city page the user sees. */
    HomeWeatherFragment page() {
        for (Fragment f : home().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeWeatherFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (HomeWeatherFragment) f;
            }
        }
        return null;
    }

    void showCity(int index) {
        ((ViewPager) home().getView().findViewById(R.id.viewpager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView flow() {
        return page().getView().findViewById(R.id.recycler_flow);
    }

    /** The flow types of the cards shown, in order. */
    List<Integer> types() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < flow().getAdapter().getItemCount(); i++) {
            list.add(flow().getAdapter().getItemViewType(i));
        }
        return list;
    }

    /** Runs the main looper with its clock going forward (layout passes, posted ad callbacks) until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the page shows its header and these cards. */
    void waitForCards(Integer... cards) {
        until(() -> page() != null && text(page().getView(), R.id.tv_weather_text).length() > 0
                && types().equals(Arrays.asList(cards)));
    }

    /** The card of this flow type, scrolled into view. */
    View card(int type) {
        RecyclerView rv = flow();
        rv.scrollToPosition(types().indexOf(type));
        // The data of other cards may still arrive and move this one: wait for the view that holds this type.
        until(() -> {
            View v = rv.getLayoutManager().findViewByPosition(types().indexOf(type));
            return v != null && rv.getChildViewHolder(v).getItemViewType() == type;
        });
        return rv.getLayoutManager().findViewByPosition(types().indexOf(type));
    }

    static SharedBaseInfo info() {
        return SharedBaseInfo.Companion.getInstance();
    }

    static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of these views, joined by "/". */
    static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? "/" : "").append(text(root, id));
        }
        return b.toString();
    }

    /** Taps the view and returns the activity it started, if any. */
    static Intent tap(View v) {
        shadowOf(app()).clearNextStartedActivities();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    static void assertOpens(String page, Intent intent) {
        assertEquals(WebViewAct.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith("/page/" + page));
    }

    /** What the server answers for this path (its data part). */
    JsonObject get(String path) throws Exception {
        try (InputStreamReader r = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject().getAsJsonObject("data");
        }
    }

    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
