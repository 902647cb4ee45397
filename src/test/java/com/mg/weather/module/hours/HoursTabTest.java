/*
 * Tests the hours tab of the main screen under Robolectric: each test opens the main screen with
 * two saved cities against the server field of AppTestBase, set to answer or to fail, and switches
 * to the hours tab. Helpers find the three day pages by their "arg" day number and the laid-out
 * cards of each page's RecyclerView by flow type. The HomeWeatherViewModel scoped to the tab is
 * read, or fed values directly, to drive the pages. The tall screen qualifier lets every card of a
 * page be laid out, so a missing view holder means the card is not there.
 */
package com.mg.weather.module.hours;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.common.data.ADRec;
import com.mg.weather.module.home.background.LottieViewSwitcher;
import com.mg.weather.module.home.data.model.HomeRec;
import com.mg.weather.module.home.data.model.LifeRec;
import com.mg.weather.module.home.data.model.WeatherDayRec;
import com.mg.weather.module.home.viewmodel.HomeWeatherViewModel;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.module.share.dataModel.ShareData;
import com.mg.weather.webview.WebViewAct;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The hours tab of the main screen (a tall screen, so every card of a day page is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HoursTabTest extends AppTestBase {
    /**
     * Built in open and torn down after each test; every test calls open first, so closeMain uses
     * it without a null check.
     */
    private ActivityController<MainActivity> main;
    /**
     * Found under the tag "tab1" once the hours button is clicked; the page and view model helpers
     * go through it.
     */
    private HoursFragment hours;

    @After
    public void closeMain() {
        main.pause().stop().destroy();
    }

    /** Starts the main screen with 杭州 (current) and 北京 and opens the hours tab. */
    private void open(boolean failing) {
        // Set before the activity is built, so the first load already answers or fails as asked.
        server.setFailing(failing);
        grantAll();
        saveCities(area(20101, "杭州", "101210101"), area(10101, "北京", "101010100"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_hours).performClick();
        hours = (HoursFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab1");
        // A failing load ends with the state button showing; an answering one ends when all
        // fifteen cards (three pages, five types each) are laid out.
        waitFor(failing ? () -> stateButton() != null : this::loaded);
    }

    private HomeWeatherViewModel vm() {
        // Scoped to the tab fragment, so each call returns the same model, and values set through
        // it persist between calls.
        return ViewModelProviders.of(hours).get(HomeWeatherViewModel.class);
    }

    private View page(int day) {
        for (Fragment f : hours.getChildFragmentManager().getFragments()) {
            // Each page carries its day index in "arg": 0 today, 1 tomorrow, 2 the day after,
            // matching the tab labels checked in the first test.
            if (f instanceof HoursChildFragment && f.getArguments().getInt("arg") == day) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + day);
    }

    /** The laid-out card of this flow type on a day page, or null. */
    private View card(int day, int type) {
        RecyclerView rv = page(day).findViewById(R.id.swipe_target);
        // Only the first position of the type is checked; findViewHolderForAdapterPosition gives
        // null when that position has no laid-out holder, so null covers both a missing type and
        // an unlaid card.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rv.getAdapter().getItemViewType(i) == type) {
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                return h == null ? null : h.itemView;
            }
        }
        return null;
    }

    /** Every page shows its day detail, hours, card ad, air and life card. */
    private boolean loaded() {
        // n runs from 0 to 14: day n / 5 and type 16 × (n % 5), so types 0, 16, 32, 48 and 64 on
        // each page; n = 7 checks day 1, type 32.
        for (int n = 0; n < 15; n++) {
            if (card(n / 5, 16 * (n % 5)) == null) {
                return false;
            }
        }
        return true;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The titles in the life card's grid (suggestions, then icon ads). */
    private static String cells(View life) {
        StringBuilder titles = new StringBuilder();
        ViewGroup grid = life.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_grid_title);
            // A child without a title view still adds an empty entry and a space, so "领红包 玩游戏"
            // matches only two adjacent titled cells.
            titles.append(title == null ? "" : title.getText()).append(' ');
        }
        return titles.toString();
    }

    private View stateButton() {
        // Null while no view with this id is in the tab's hierarchy, which the tests read as no
        // error state shown.
        return hours.getView().findViewById(R.id.btn);
    }

    private SwipeToLoadLayout swipe(int day) {
        return page(day).findViewById(R.id.swipe_to_load_layout);
    }

    /** Pulls a page down and waits until the new ad list has reached the pages. */
    private void pullForAds(int day) {
        // The old list is compared by reference, so a reload that delivers an equal but new list
        // still counts as arrived.
        Object before = vm().getAdList().getValue();
        swipe(day).setRefreshing(true);
        // Waiting for isRefreshing to go false as well makes sure the pull has finished before the
        // cards are read.
        waitFor(() -> vm().getAdList().getValue() != null && vm().getAdList().getValue() != before && !swipe(day).isRefreshing());
    }

    private static String day(int offset, String pattern) {
        // Today plus offset days by the default clock, time zone and locale; the result is
        // formatted with the given pattern.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    @Test
    public void threeDayPagesShowTheirDayWithLinkedTabs() {
        open(false);
        TabLayout tabs = hours.getView().findViewById(R.id.tabLayout);
        Set<String> lunar = new HashSet<>();
        for (int day = 0; day < 3; day++) {
            View tab = tabs.getTabAt(day).getCustomView();
            // Each tab's label is a two-character slice: day 1 takes characters 2 to 4, "明天".
            assertEquals("今天明天后天".substring(2 * day, 2 * day + 2), text(tab, R.id.tv_day));
            assertEquals(day(day, "MM/dd"), text(tab, R.id.tv_date));
            View detail = card(day, 0);
            assertTrue(text(detail, R.id.tv_temperature).matches("-?\\d+ ~ -?\\d+℃"));
            assertTrue((text(detail, R.id.tv_sunrise_value) + text(detail, R.id.tv_sunset_value)).matches("\\d\\d:\\d\\d\\d\\d:\\d\\d"));
            assertEquals("东风", text(detail, R.id.tv_wind_name));
            assertTrue(text(detail, R.id.tv_wind_value).endsWith("级"));
            assertNotNull(((ImageView) detail.findViewById(R.id.iv_weather_icon)).getDrawable());
            // the wind and sunrise rows below the icon and temperature, with or without today's rows
            int rows = Math.min(detail.findViewById(R.id.tv_wind_name).getTop(), detail.findViewById(R.id.tv_sunrise_name).getTop());
            assertTrue(rows >= Math.max(detail.findViewById(R.id.iv_weather_icon).getBottom(), detail.findViewById(R.id.tv_weather).getBottom()));
            // live readings and yesterday on today's page only
            assertEquals(day == 0, detail.findViewById(R.id.tv_weather_yestoday).isShown());
            assertEquals(day == 0, detail.findViewById(R.id.tv_humidity_value).isShown());
            // The hours card of every page lists 24 hourly items.
            assertEquals(24, ((RecyclerView) card(day, 16).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            // the air card opens the air tab from today's page only
            assertEquals(day == 0, card(day, 48).isEnabled());
            lunar.add(text(card(day, 64), R.id.tv_date));
            assertTrue(cells(card(day, 64)).contains("领红包 玩游戏"));
        }
        View today = card(0, 0);
        assertTrue(text(today, R.id.tv_weather_current).matches("当前：小雨-?\\d+℃"));
        assertTrue(text(today, R.id.tv_somatosensory).matches("体感：-?\\d+℃"));
        assertTrue(text(today, R.id.tv_weather_yestoday).matches("昨天：-?\\d+~-?\\d+℃"));
        assertEquals("88%", text(today, R.id.tv_humidity_value));
        assertTrue(text(today, R.id.tv_air_value).endsWith(" hPa"));
        assertFalse(text(today, R.id.tv_light_value).isEmpty());
        // each day its own lunar date
        assertEquals(3, lunar.size());
        // card03 today (self-run), card04 tomorrow (an SDK ad), card05 the day after
        assertEquals("空气净化器限时特惠", text(card(0, 32), R.id.tv_ad_title));
        assertEquals(View.VISIBLE, card(1, 32).findViewById(R.id.fl_ad_card01).getVisibility());
        assertEquals("防晒好物推荐", text(card(2, 32), R.id.tv_ad_title));
        // tab -> page and page -> tab
        ViewPager pager = hours.getView().findViewById(R.id.viewpager);
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        // a forecast with fewer days than the pages: the page without its day keeps its card
        HomeRec rec = vm().getHomeRec().getValue();
        // Rebuilds the record with only the first two forecast days, so page 2 has no daily entry
        // of its own.
        vm().getHomeRec().setValue(new HomeRec(rec.getWeather_now(), new WeatherDayRec(rec.getFuture_daily15().getDaily().subList(0, 2), "short"),
                rec.getWeather_alarm(), rec.getGrid_minutely(), rec.getFuture_hourly24(), rec.getTomorrow_hourly24(), rec.getAfter_tomorrow_hourly24()));
        // A second of looper time lets the pages react before page 2 is checked for its detail
        // card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(card(2, 0).isShown());
    }

    @Test
    public void failedLoadOffersRetryAndPullReloads() {
        open(true);
        // no background in the data: the default colour
        assertTrue(hours.getView().findViewById(R.id.view_switcher).getBackground() instanceof ColorDrawable);
        // Retrying while still failing removes the button at once; it comes back after the next
        // failure.
        stateButton().performClick();
        assertNull(stateButton());
        waitFor(() -> stateButton() != null);
        server.setFailing(false);
        // A pull on page 1, not the retry button, is what reloads all three pages here.
        swipe(1).setRefreshing(true);
        waitFor(this::loaded);
        assertNull(stateButton());
        assertFalse(swipe(1).isRefreshing());
    }

    @Test
    public void shareSendsTheShownDayOnceLoaded() {
        open(true);
        View share = hours.getView().findViewById(R.id.iv_share);
        // Before any data has loaded, sharing adds no dialog.
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(hours.getChildFragmentManager().findFragmentByTag("ShareDialog"));
        server.setFailing(false);
        stateButton().performClick();
        waitFor(this::loaded);
        ((TabLayout) hours.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = hours.getChildFragmentManager().findFragmentByTag("ShareDialog");
        // The title is built from the current city and the date of the selected tab, tomorrow
        // here, in the "M月d日" pattern.
        assertEquals("杭州" + day(1, "M月d日") + "天气", ((ShareData) dialog.getArguments().getSerializable("share_data")).getTitle());
    }

    @Test
    public void backgroundShowsTheDataImageOrLottieZip() throws Exception {
        open(false);
        LottieViewSwitcher switcher = hours.getView().findViewById(R.id.view_switcher);
        // The image from the data is loaded first and its URL kept, so it can be set again further
        // down.
        waitFor(() -> ((ImageView) switcher.getCurrentView()).getDrawable() != null);
        String image = vm().getBackgroundImage().getValue();
        // a Lottie zip, served like the data's images
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("data.json"));
            // A minimal Lottie composition: 30 frames at 30 fps, 10 by 10, with no layers, enough
            // to parse.
            out.write("{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the system pick a free port, read back below through getAddress().getPort().
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", ex -> {
            ex.sendResponseHeaders(200, zip.size());
            ex.getResponseBody().write(zip.toByteArray());
            ex.close();
        });
        web.start();
        // frames only as the clock is moved on: the endless animation would never let the looper idle
        ShadowChoreographer.setPaused(true);
        vm().getBackgroundImage().setValue("http://127.0.0.1:" + web.getAddress().getPort() + "/bg.zip");
        // either child: Robolectric's ViewAnimator shadow keeps its own index, so getNextView() is always child 1
        for (long end = System.currentTimeMillis() + 15000; ((LottieAnimationView) switcher.getChildAt(0)).getComposition() == null
                && ((LottieAnimationView) switcher.getChildAt(1)).getComposition() == null; Thread.sleep(20)) {
            // Gives up after 15 seconds of wall time; each round moves the looper on 20 ms and
            // sleeps 20 ms so the download thread can progress.
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // a zip that fails only after the image was asked for again: the image stays, not the default colour
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch failed = new CountDownLatch(1);
        web.createContext("/late.zip", ex -> {
            try {
                // The handler blocks until the image has been set again, so its 404 arrives after
                // the newer request.
                asked.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // A length of -1 sends the response with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            failed.countDown();
        });
        vm().getBackgroundImage().setValue("http://127.0.0.1:" + web.getAddress().getPort() + "/late.zip");
        // Set right after late.zip, so both requests are outstanding and the image is the latest
        // value.
        vm().getBackgroundImage().setValue(image);
        waitFor(() -> ((ImageView) switcher.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        asked.countDown();
        // Makes sure the 404 has been sent before the checks below.
        assertTrue(failed.await(15, TimeUnit.SECONDS));
        // About a second of looper time, 50 steps of 20 ms, checked at each step so a late switch
        // to the default colour fails at any point.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            assertFalse(switcher.getBackground() instanceof ColorDrawable);
        }
        web.stop(0);
    }

    @Test
    public void newCityReloadsTheTabAndATappedCardReloads() {
        open(false);
        // 杭州's life card hides the limit row; 北京's shows it, as waited for below.
        assertFalse(card(0, 64).findViewById(R.id.tv_limit).isShown());
        // the weather pager moves to 北京
        main.get().findViewById(R.id.rb_weather).performClick();
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag("tab0");
        ((ViewPager) home.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        main.get().findViewById(R.id.rb_hours).performClick();
        // The city label has already changed on returning to the tab, before the new data is
        // waited for.
        assertEquals("北京", text(hours.getView(), R.id.tv_city));
        waitFor(() -> loaded() && text(card(0, 0), R.id.tv_weather).equals("晴") && card(0, 64).findViewById(R.id.tv_limit).isShown());
        // a tapped card ad opens its page; coming back reloads that position once
        card(0, 32).findViewById(R.id.cl_ad_card01_slef).performClick();
        assertEquals(WebViewAct.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        SharedBaseInfo info = SharedBaseInfo.Companion.getInstance();
        // The tapped card's position is recorded, 0 here.
        assertEquals(0, info.getWeatherCardADClicked());
        // Stopping and restarting the activity stands for coming back from the web page.
        main.pause().stop().restart().start().resume();
        assertEquals("", info.getWeatherCardADNameClicked());
        // The recorded position goes back to -1 once that position has been reloaded.
        waitFor(() -> info.getWeatherCardADClicked() == -1);
        assertEquals("空气净化器限时特惠", text(card(0, 32), R.id.tv_ad_title));
    }

    @Test
    public void closedCardStaysAwayADayOnItsOwnPage() {
        open(false);
        card(0, 32).findViewById(R.id.iv_close).performClick();
        waitFor(() -> card(0, 32) == null);
        // A new ad list while the close is still recent keeps day 0's card away, while days 1 and
        // 2 keep theirs.
        pullForAds(0);
        assertNull(card(0, 32));
        assertNotNull(card(1, 32));
        assertNotNull(card(2, 32));
        // 25 × 3600 × 1000 = 90,000,000 ms puts the close 25 hours back, more than a day, so the
        // next pull brings the card back.
        SharedBaseInfo.Companion.getInstance().setCard03CloseTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
        pullForAds(0);
        waitFor(() -> card(0, 32) != null);
        assertEquals("空气净化器限时特惠", text(card(0, 32), R.id.tv_ad_title));
    }

    @Test
    public void iconAdsWaitForALifeRecordArrivingAfterThem() {
        open(false);
        HomeWeatherViewModel vm = vm();
        ArrayList<ADRec.ADBean> ads = vm.getAdList().getValue();
        Gson gson = new Gson();
        // A copy through a Gson round trip with "新" put before the lunar day name, so the test can
        // tell when this record reaches a page.
        LifeRec later = gson.fromJson(gson.toJson(vm.getLife().getValue()).replace("\"lunar_day_name\":\"", "\"lunar_day_name\":\"新"), LifeRec.class);
        // With the copy's own ad record nulled, the grid's icon titles can only come from the ad
        // list set earlier.
        later.setAdRec(null);
        // a city change clears the data; then the ads answer before the life record
        vm.clearData();
        vm.getAdList().setValue(ads);
        // Idling here lets the ad list reach the pages while no life record is set yet.
        shadowOf(Looper.getMainLooper()).idle();
        vm.getLife().setValue(later);
        // Day 1's page shows the new lunar date once the late life record has arrived.
        waitFor(() -> text(card(1, 64), R.id.tv_date).contains("新"));
        assertTrue(cells(card(1, 64)).contains("领红包"));
    }
}
