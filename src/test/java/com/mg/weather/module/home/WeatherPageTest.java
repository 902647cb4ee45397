/*
 * Robolectric tests of the weather tab in MainActivity: the header's weather, warning chips and
 * ads, the card list and its closable ad cards, load failure and retry, pull to refresh, scrolling
 * into news mode, and the rules for placing ads and warnings. Most checks compare on-screen text
 * with the JSON that get() fetches for the same city. Others push values into the page's view
 * model and idle the main looper so its observers redraw. Touch helpers send raw MotionEvent
 * sequences, so scrolling goes through the real gesture handling. Close times are stored through
 * info() and checked only against the current clock.
 */
package com.mg.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import com.google.gson.JsonObject;
import com.mg.weather.R;
import com.mg.weather.module.common.data.ADRec;
import com.mg.weather.module.home.activity.ActRainWaring;
import com.mg.weather.module.home.data.model.WarningRec;
import com.mg.weather.module.home.viewmodel.HomeWeatherViewModel;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.module.warning.WarningActivity;
import com.mg.weather.views.DboardView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The weather tab against the stand-in server: header, card flow, refresh and news mode, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest extends WeatherTestBase {

    /**
     * Builds an ad of the given position and type whose id, title and page all derive from the
     * position: position "banner" gives the id "test_banner" and a url ending in
     * "page/banner.html". This is how assertOpens matches it. A null img leaves the image path
     * null.
     */
    private ADRec.ADBean ad(String position, String adType, String img) {
        ADRec.ADBean bean = new ADRec.ADBean();
        bean.setPostitionType(position);
        bean.setAdType(adType);
        bean.setAdId("test_" + position);
        bean.setTitle("测试" + position);
        bean.setUrl(server.url() + "page/" + position + ".html");
        bean.setImgPath(img == null ? null : server.url() + "img/" + img);
        return bean;
    }

    /**
     * Only the level, the type and a description of type plus a fixed suffix are set; the other
     * fields stay empty.
     */
    private static WarningRec warning(String type, String level) {
        return new WarningRec("", level, type + "说明", "", type, "", "", "", "", "");
    }

    private static void assertStarts(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * Accepts a time up to 60 seconds old, so a close time written by a tap can be checked without
     * a fixed clock.
     */
    private static void assertRecent(long time) {
        assertTrue(System.currentTimeMillis() - time < 60000);
    }

    @Test
    public void headerShowsWeatherWarningsAirRainAndAds() throws Exception {
        MainActivity act = start();
        // Each row pairs a city code with the wind direction name its page is expected to show.
        String[][] cities = {{HANGZHOU, "东风"}, {BEIJING, "西北风"}};
        for (int c = 0; c < 2; c++) {
            showCity(c);
            waitForCards(1, 32, 48, 64, 80, 96);
            View h = page().getView();
            // laid out as the user sees them, with no layout asked for here
            until(() -> laidOut(h, R.id.tv_temperature, R.id.tv_weather_text, R.id.vs_air, R.id.cl_announcement));
            JsonObject home = get("weather/home?location=" + cities[c][0]), now = home.getAsJsonObject("weather_now");
            // Six views read in one go: the expected string lists their values in view order,
            // joined by "/".
            assertEquals(str(now, "text") + "/" + str(now, "temperature") + "°/" + cities[c][1] + "/" + str(now, "wind_scale") + "级/"
                    + str(now, "humidity") + "%/" + str(now, "pressure") + " hPa", texts(h, R.id.tv_weather_text, R.id.tv_temperature,
                    R.id.tv_wind_name, R.id.tv_wind_value, R.id.tv_temperature_value, R.id.tv_air_value));
            assertEquals("空气" + str(now, "quality"), text(h.findViewById(R.id.vs_air), R.id.tv_pollution_name));
            // the minute-rain banner opens the rain screen (a new task, started from the application)
            assertEquals(str(home.getAsJsonObject("grid_minutely"), "text"), text(h, R.id.tv_announcement));
            Intent rain = tap(h.findViewById(R.id.cl_announcement));
            assertStarts(ActRainWaring.class, rain);
            // The rain screen is opened from the application context, so the intent must carry
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((rain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // the self-run header ads open their pages
            assertOpens("loan.html", tap(h.findViewById(R.id.tv_textlink)));
            assertOpens("lucky.html", tap(h.findViewById(R.id.iv_ad_right_middle)));
            assertOpens("welfare.html", tap(h.findViewById(R.id.iv_ad_right_bottom)));
            assertOpens("travel.html", tap(h.findViewById(R.id.rl_left_bottom)));
            ViewGroup chips = h.findViewById(R.id.ll_warning), banner = h.findViewById(R.id.fl_ad_banner);
            if (c == 0) {
                // 杭州's second warning has a blank level: one chip; the network banner's close mark hides it for the day
                assertEquals("蓝色预警/暴雨", texts(chips, R.id.tv_pollution_name, R.id.tv_pollution_value));
                assertStarts(WarningActivity.class, tap(chips.getChildAt(0)));
                // Inside the network banner, the second child of its first child is the close
                // mark.
                tap(((ViewGroup) banner.getChildAt(0)).getChildAt(1));
                assertEquals(View.GONE, banner.getVisibility());
                // The close time is stored, and both the hiding on other pages and the one-day
                // rule in closedAdsStayAwayForADay depend on it.
                assertRecent(info().getBannerCloseTime());
            } else {
                assertEquals(0, chips.getChildCount());
                assertEquals(View.GONE, banner.getVisibility()); // closed today on 杭州's page
                assertEquals(View.VISIBLE, visibility(h, R.id.tv_textlink));
            }
        }
        // Tapping the air strip switches the main screen's tab bar to the air tab.
        tap(page().getView().findViewById(R.id.vs_air));
        assertEquals(R.id.rb_air, ((RadioGroup) act.findViewById(R.id.rg_tabs)).getCheckedRadioButtonId());
    }

    @Test
    public void cardFlowShowsDaysAirLifeVideoAndCardAds() throws Exception {
        MainActivity act = start();
        String[] codes = {HANGZHOU, BEIJING};
        for (int c = 0; c < 2; c++) {
            showCity(c);
            waitForCards(1, 32, 48, 64, 80, 96);
            JsonObject now = get("weather/home?location=" + codes[c]).getAsJsonObject("weather_now");
            JsonObject life = get("weather/life?location=" + codes[c]);
            // Card 1 is the daily forecast; its list holds 15 days.
            assertEquals(15, ((RecyclerView) card(1).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            // The dial's value must equal the server's aqi exactly, with a tolerance of 0.
            assertEquals(Float.parseFloat(str(now, "aqi")), ((DboardView) card(48).findViewById(R.id.db_view)).getAqiValue(), 0f);
            assertEquals(str(now, "air_text"), text(card(48), R.id.tv_air_title));
            View lifeCard = card(64);
            JsonObject lunar = life.getAsJsonArray("calendar").get(0).getAsJsonObject();
            assertEquals(str(lunar, "lunar_month_name") + str(lunar, "lunar_day_name") + "/" + str(life.getAsJsonObject("weather"), "brief"),
                    texts(lifeCard, R.id.tv_date, R.id.tv_weather));
            assertEquals(c == 1 ? View.VISIBLE : View.GONE, visibility(lifeCard, R.id.tv_limit)); // 北京 limits traffic
            // eight suggestions, then the two icon ads once each
            RecyclerView grid = lifeCard.findViewById(R.id.recycler_view);
            // Ten grid items: the eight suggestions followed by the two icon ads.
            assertEquals(10, grid.getAdapter().getItemCount());
            until(() -> grid.getChildCount() > 0);
            assertEquals(str(life.getAsJsonArray("suggestionList").get(0).getAsJsonObject(), "brief"), text(grid.getChildAt(0), R.id.tv_grid_title));
            assertEquals(str(get("weather/video"), "message"), text(card(80), R.id.tv_video_des));
        }
        // card02, a self-run ad, opens its page; closing it takes it away and reports card02
        View card02 = card(96);
        assertEquals("雨季出行保险", text(card02, R.id.tv_ad_title));
        assertOpens("insure.html", tap(card02.findViewById(R.id.cl_ad_card01_slef)));
        tap(card02.findViewById(R.id.iv_close));
        // types() lists the remaining card types in order; card 96 is gone.
        assertEquals(Arrays.asList(1, 32, 48, 64, 80), types());
        assertRecent(info().getCard02CloseTime());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
        // Only the latest event logged under the MobclickAgent tag is checked: it must report
        // card02.
        assertTrue(events.get(events.size() - 1).msg.startsWith("card02 "));
        // card01, a network ad, closes by its own close mark
        tap(((ViewGroup) ((ViewGroup) card(32).findViewById(R.id.fl_ad_card01)).getChildAt(0)).getChildAt(1));
        assertEquals(Arrays.asList(1, 48, 64, 80), types());
        assertRecent(info().getCard01CloseTime());
        // The daily card's detail link switches the tabs to hours.
        tap(card(1).findViewById(R.id.tv_go_detail));
        assertEquals(R.id.rb_hours, ((RadioGroup) act.findViewById(R.id.rg_tabs)).getCheckedRadioButtonId());
    }

    /** A finger dragging the page up by about this many px. */
    private static void dragUp(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger starts 10 px above the bottom, moves 30 px to get past the touch slop, then
        // dy more, and lifts where it stopped. Events are 100 ms apart.
        float[] ys = {layout.getHeight() - 10, layout.getHeight() - 40, layout.getHeight() - 40 - dy, layout.getHeight() - 40 - dy};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void cardScrolledIntoViewIsNotFadedOrCovered() {
        start();
        waitForCards(1, 32, 48, 64, 80, 96);
        View h = page().getView(), air = card(48);
        int[] at = new int[2];
        air.getLocationOnScreen(at);
        // The drag is sized so that card 48's top ends up about a third of the way down the page.
        dragUp(h, at[1] - h.getHeight() / 3);
        until(() -> {
            air.getLocationOnScreen(at);
            return at[1] > 0 && at[1] < h.getHeight() / 2;
        });
        // Walks from the card up to the root; an alpha below 1 on any ancestor would fade the
        // card.
        for (View v = air; v.getParent() instanceof View; v = (View) v.getParent()) {
            assertEquals(1f, v.getAlpha(), 0f);
        }
        // the title bar's background, shown once the page has scrolled, stays within the bar
        View titleBg = home().getView().findViewById(R.id.view_title_bg);
        int[] bg = new int[2];
        titleBg.getLocationOnScreen(bg);
        assertEquals(1f, titleBg.getAlpha(), 0f);
        // The bar's background must end at or above the card's top, or it would cover the card.
        assertTrue(bg[1] + titleBg.getHeight() <= at[1]);
    }

    /** Each of these views has a size on screen. */
    private static boolean laidOut(View root, int... ids) {
        for (int id : ids) {
            View v = root.findViewById(id);
            // A missing view or one with a zero width or height fails the whole check.
            if (v == null || v.getWidth() == 0 || v.getHeight() == 0) {
                return false;
            }
        }
        return true;
    }

    private View retryButton() {
        // Null when there is no page, no retry button, or the button is not shown, so waiting for
        // a non-null result waits for the error state.
        View b = page() == null ? null : page().getView().findViewById(R.id.btn);
        return b != null && b.isShown() ? b : null;
    }

    /** A finger pulling the page down from its top. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down near the top and drags to y 1000, far enough to set off the
        // refresh. Events are 20 ms apart.
        float[] ys = {10, 80, 1000, 1000};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void failedLoadRetriesAndPullRefreshesThenNewsModeAndBack() {
        // The server fails before the page starts, so the very first load of the first city ends
        // on the error page.
        server.setFailing(true);
        MainActivity act = start();
        // 杭州: the error page's retry loads it once the server is back
        until(() -> retryButton() != null && laidOut(page().getView(), R.id.tv_msg, R.id.btn));
        server.setFailing(false);
        tap(retryButton());
        waitForCards(1, 32, 48, 64, 80, 96);
        assertNull(retryButton());
        // 北京: fails too, then pulling the page down loads it
        server.setFailing(true);
        showCity(1);
        until(() -> retryButton() != null);
        server.setFailing(false);
        pull(page().getView().findViewById(R.id.swipe_to_load_layout));
        waitForCards(1, 32, 48, 64, 80, 96);
        assertNull(retryButton());
        // scrolling the cards fully up: news below, the page's title in the title bar (beside its menu button)
        View h = page().getView(), bar = home().getView();
        ViewGroup news = h.findViewById(R.id.news_container);
        assertNotNull(news.findViewById(R.id.web_view));
        ((AppBarLayout) h.findViewById(R.id.appbar_layout)).setExpanded(false, false);
        until(() -> visibility(bar, R.id.ll_city) == View.GONE);
        int[] at = new int[2];
        until(() -> { // the news page in view
            news.getChildAt(0).getLocationOnScreen(at);
            return news.getChildAt(0).getHeight() > 0 && at[1] < h.getHeight() / 2;
        });
        assertEquals(View.VISIBLE, visibility(bar, R.id.tv_title));
        assertTrue(text(bar, R.id.tv_title).startsWith("北京 "));
        // Sharing a parent with the menu button shows that the title sits in the bar's own row.
        assertEquals(bar.findViewById(R.id.iv_menu).getParent(), bar.findViewById(R.id.tv_title).getParent());
        // Back returns to the weather
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, visibility(bar, R.id.ll_city));
        assertEquals(View.GONE, visibility(bar, R.id.tv_title));
        assertFalse(act.isFinishing());
    }

    @Test
    public void closedAdsStayAwayForADay() {
        // card01 was closed an hour ago and stays away. card02 was closed 25 hours ago and is
        // back, which is why 96 is among the waited cards. The banner was closed a minute ago and
        // stays hidden.
        long hour = 3600000L;
        info().setCard01CloseTime(System.currentTimeMillis() - hour);
        info().setCard02CloseTime(System.currentTimeMillis() - 25 * hour);
        info().setBannerCloseTime(System.currentTimeMillis() - 60000);
        start();
        waitForCards(1, 48, 64, 80, 96);
        View h = page().getView();
        assertEquals(View.VISIBLE, visibility(h, R.id.tv_textlink));
        assertEquals(View.GONE, visibility(h, R.id.fl_ad_banner));
        assertEquals(View.GONE, visibility(h, R.id.fl_ad_banner_self));
    }

    @Test
    public void reloadedAdsAndWarningsGoToTheirSlots() {
        start();
        waitForCards(1, 32, 48, 64, 80, 96);
        HomeWeatherViewModel vm = page().getViewModel();
        View h = page().getView();
        // a reloaded position's answer: a self-run banner, a network left-bottom ad and a self-run card01
        vm.getAdByName().setValue(new ArrayList<>(Arrays.asList(ad("banner", "1", "b.png"), ad("leftGraphicLink", "2", "l.png"),
                ad("card01", "1", "c.png"))));
        shadowOf(Looper.getMainLooper()).idle();
        // A self-run banner hides the network banner frame and shows its own image.
        assertEquals(View.GONE, visibility(h, R.id.fl_ad_banner));
        assertOpens("banner.html", tap(h.findViewById(R.id.iv_self_ad)));
        // A network left-bottom ad is placed into fl_left_bottom, and the self-run left-bottom
        // view is hidden.
        until(() -> ((ViewGroup) h.findViewById(R.id.fl_left_bottom)).getChildCount() == 1);
        assertEquals(View.GONE, visibility(h, R.id.rl_left_bottom));
        View card01 = card(32);
        assertEquals("测试card01", text(card01, R.id.tv_ad_title));
        assertOpens("card01.html", tap(card01.findViewById(R.id.cl_ad_card01_slef)));
        // no ads any more for the clicked card02 position: its card goes
        info().setWeatherADNameClicked("card02");
        vm.getAdByName().setValue(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 32, 48, 64, 80), types());
        // an ad list without icon ads leaves the life card with its suggestions only
        vm.getAdList().setValue(new ArrayList<>(Arrays.asList(ad("textLink", "1", null))));
        until(() -> ((RecyclerView) card(64).findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 8);

        // a network left-bottom ad with no ad to give: its box goes
        ADRec.ADBean none = ad("leftGraphicLink", "2", "l.png");
        // An empty adId gives the network ad nothing to load, so its box is hidden.
        none.setAdId("");
        vm.getAdByName().setValue(new ArrayList<>(Arrays.asList(none)));
        until(() -> visibility(h, R.id.fl_left_bottom) == View.GONE);

        // warning chips: blank levels skipped, no more than the first three warnings looked at
        View rightMid = h.findViewById(R.id.iv_ad_right_middle);
        ViewGroup chips = h.findViewById(R.id.ll_warning);
        // Four warnings are given, but only the first three are looked at. The blank level of the
        // second is skipped, leaving two chips. The fourth is never reached.
        vm.getWarnings().setValue(new ArrayList<>(Arrays.asList(warning("暴雨", "蓝色"), warning("大风", ""), warning("雷电", "黄色"),
                warning("高温", "红色"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chips.getChildCount());
        assertEquals("黄色预警/雷电", texts(chips.getChildAt(1), R.id.tv_pollution_name, R.id.tv_pollution_value));
        // The chip carries the warning's index in the full list, 2, not its chip position 1.
        assertEquals(2, tap(chips.getChildAt(1)).getIntExtra("params_warning_index", -1));
        // With chips shown, the right-middle ad is anchored below the chip row; with none, below
        // the day banner.
        assertEquals(R.id.ll_warning, ((ConstraintLayout.LayoutParams) rightMid.getLayoutParams()).topToBottom);
        // no warnings: no chips, and the right-middle ad sits under the weather
        vm.getWarnings().setValue(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, chips.getChildCount());
        assertEquals(R.id.cl_index_banner_day, ((ConstraintLayout.LayoutParams) rightMid.getLayoutParams()).topToBottom);
    }
}
