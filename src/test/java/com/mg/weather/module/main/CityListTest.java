/*
 * Drives MainActivity under Robolectric with saved cities and checks that several things stay in
 * step: the home tab's weather pager, its city title and page indicator, the drawer's city list
 * and the values stored in SharedBaseInfo. Each test first seeds cities through start(). The view
 * helpers (act, home, pager, row and the rest) all read from the controller that start() builds,
 * so they fail if called before it. After any click, event or stored change, settle() runs the
 * looper and the drawer's scrolling so the views catch up before the assertions. EventBus
 * subscriber exceptions are collected during the test and fail it at teardown.
 */
package com.mg.weather.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.common.SelectAreaAct;
import com.mg.weather.module.common.SettingAct;
import com.mg.weather.module.common.data.AreaRec;
import com.mg.weather.module.home.data.model.WeatherCityListRec;
import com.mg.weather.module.home.viewctrl.SlideCtrl;
import com.mg.weather.views.PointIndicator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 and 3 of issue #8: the weather pages per city and the drawer's city list, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest extends AppTestBase {
    /**
     * Built by start(); stays null in a test that never launches the activity, which is why
     * destroy() checks it before tearing down.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity act;

    /**
     * Filled only while this test object is registered with EventBus, from listen() to destroy();
     * it must be empty when the test ends.
     */
    private final List<Throwable> swallowed = new ArrayList<>();

    /** EventBus only logs what a subscriber throws; collected here so a test fails on it. */
    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        swallowed.add(event.throwable);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void destroy() {
        // Unregisters first and asserts last, so the activity is still torn down when a collected
        // exception fails the test.
        EventBus.getDefault().unregister(this);
        // pause, stop, destroy follows the lifecycle order, so the activity's own teardown code
        // runs for every started test.
        if (controller != null) controller.pause().stop().destroy();
        // An empty list prints as "[]", so any collected throwable makes the strings differ and is
        // listed in the failure message.
        assertEquals("[]", swallowed.toString());
    }

    private static SharedBaseInfo info() {
        // The same singleton MainActivity reads, so cities, the current area and the edit flag
        // written here are what the screen sees.
        return SharedBaseInfo.Companion.getInstance();
    }

    /** Saves the cities (first starred), makes cities[current] the current one and starts the main screen. */
    private void start(int current, AreaRec.AreaBean... cities) {
        grantAll();
        saveCities(cities);
        // current must be a valid index into cities; for example start(1, a, b, c) makes b
        // current, and the pager is then expected on item 1.
        info().setCurrentArea(cities[current]);
        // setup() runs create, start, resume and the first layout, so tab0 and the drawer exist
        // once settle() returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /** Runs the main looper and the drawer's slide animation (Robolectric draws nothing, so computeScroll is driven here). */
    private void settle() {
        DrawerLayout drawer = act().findViewById(R.id.drawer_layout);
        // 40 rounds of 25 ms advance the clock one second in all; computeScroll each round moves
        // the drawer a step, since no frame is drawn to do it.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    private MainActivity act() {
        return controller.get();
    }

    private View home() {
        // Tab fragments are tagged "tab" plus their index; tab0 holds the home view with the
        // pager, city title, indicator and menu icon.
        return act().getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    private ViewPager pager() {
        return home().findViewById(R.id.viewpager);
    }

    private String cityName() {
        return ((TextView) home().findViewById(R.id.tv_city)).getText().toString();
    }

    /** The city of each weather page, in pager order. */
    private List<String> pages() {
        List<String> names = new ArrayList<>();
        // Each page's city is read from the AreaBean its fragment carries under the arg_params
        // argument, so the list gives the adapter's cities in position order.
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment f = adapter.getItem(i);
            names.add(((AreaRec.AreaBean) f.getArguments().getSerializable("arg_params")).getAreaName());
        }
        return names;
    }

    /** The indicator's dot count and current dot. */
    private String indicator() throws Exception {
        // The indicator keeps its dot count and current dot in private fields, read here by
        // reflection; three dots with the second current give "3/1". Renaming either field makes
        // getDeclaredField throw.
        PointIndicator v = home().findViewById(R.id.indicator);
        java.lang.reflect.Field count = PointIndicator.class.getDeclaredField("count");
        java.lang.reflect.Field index = PointIndicator.class.getDeclaredField("currentIndex");
        count.setAccessible(true);
        index.setAccessible(true);
        return count.get(v) + "/" + index.get(v);
    }

    private static List<String> names(List<AreaRec.AreaBean> list) {
        List<String> names = new ArrayList<>();
        // A trailing * marks the starred city, so a starred first city followed by an unstarred
        // one gives ["杭州*", "北京"].
        for (AreaRec.AreaBean a : list) names.add(a.getAreaName() + (a.isStar() ? "*" : ""));
        return names;
    }

    private View row(int position) {
        RecyclerView list = act().findViewById(R.id.list_city);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // open the drawer and settle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) act().findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private void openDrawer() {
        // Opens through the home view's menu icon rather than the DrawerLayout API, so the click
        // wiring is checked as well.
        home().findViewById(R.id.iv_menu).performClick();
        settle();
        assertTrue(drawerOpen());
    }

    /** Taps the delete mark on a row and answers the confirmation. */
    private void delete(int position, boolean ok) {
        // The city name is read from the stored list before the answer is given, because
        // confirming removes it and shifts the later positions.
        click(row(position), R.id.img_del);
        View dialog = ((Fragment) act().getSupportFragmentManager().findFragmentByTag("delDialog")).getView();
        String city = info().getAreaList().get(position).getAreaName();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains(city));
        dialog.findViewById(ok ? R.id.btn_ok : R.id.btn_cancel).performClick();
        settle();
        // After either answer the dialog tagged delDialog must be gone.
        assertNull(act().getSupportFragmentManager().findFragmentByTag("delDialog"));
    }

    private static AreaRec.AreaBean hangzhou() {
        return area(20101, "杭州", "101210101");
    }

    private static AreaRec.AreaBean beijing() {
        return area(10101, "北京", "101010100");
    }

    private static AreaRec.AreaBean guangzhou() {
        return area(30101, "广州", "101280101");
    }

    /** Job 2: one page per city starting at the current one; swiping makes the page's city current. */
    @Test
    public void weatherPagesFollowTheCurrentCity() throws Exception {
        AreaRec.AreaBean gps = guangzhou();
        // Only the GPS city shows a left compound drawable on the city title, so drawable [0] is
        // null while the second city is shown and set once the GPS city is.
        gps.setGPS(true);
        // Index 1 makes the second city current, so the pager opens on item 1 and the indicator
        // reads 3/1: three dots, the second one current.
        start(1, hangzhou(), beijing(), gps);
        assertEquals(Arrays.asList("杭州", "北京", "广州"), pages());
        assertEquals(1, pager().getCurrentItem());
        assertEquals("北京", cityName());
        assertEquals("3/1", indicator());
        TextView name = home().findViewById(R.id.tv_city);
        assertNull(name.getCompoundDrawables()[0]);

        // Moving the pager must also store the page's city as the current area, not only show it.
        pager().setCurrentItem(2);
        settle();
        assertEquals("广州", info().getCurrentArea().getAreaName());
        assertEquals("广州", cityName());
        assertNotNull(name.getCompoundDrawables()[0]);
        assertEquals("3/2", indicator());
    }

    /** Job 3: the drawer lists the cities with their loaded temperature; edit, star, delete, select, add, settings. */
    @Test
    public void drawerCityList() throws Exception {
        start(0, hangzhou(), beijing(), guangzhou());
        openDrawer();
        assertEquals("杭州", ((TextView) row(0).findViewById(R.id.tv_city)).getText().toString());
        // The temperature cell shows the placeholder until weather is loaded, so the test waits
        // until row 0 shows something else.
        waitFor(() -> !"- -".equals(((TextView) row(0).findViewById(R.id.tv_temperature)).getText().toString()));
        settle();
        String temperature = null;
        // The expected value is taken from the cached record whose area code equals the first
        // city's third area() argument, so the row must show exactly what was cached.
        for (WeatherCityListRec rec : info().getAreaListWeatherCache()) {
            if ("101210101".equals(rec.getArea_code())) temperature = rec.getTemperature();
        }
        assertEquals(temperature, ((TextView) row(0).findViewById(R.id.tv_temperature)).getText().toString());
        assertNotNull(((ImageView) row(0).findViewById(R.id.img_status)).getDrawable());
        assertEquals("- -", ((TextView) row(2).findViewById(R.id.tv_temperature)).getText().toString());

        TextView edit = act().findViewById(R.id.btn_edit);
        edit.performClick();
        settle();
        // In edit mode the button shows the label checked here, and each row shows its star
        // button.
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.btn_star).getVisibility());
        // Starring row 1 leaves the order unchanged and moves the single star from the first city
        // to it.
        click(row(1), R.id.btn_star);
        assertEquals(Arrays.asList("杭州", "北京*", "广州"), names(info().getAreaList()));
        // Deleting row 0 while it is the shown city leaves two pages; the starred city, now first,
        // is shown at dot 0 of 2.
        delete(0, true);
        assertEquals(Arrays.asList("北京*", "广州"), names(info().getAreaList()));
        assertEquals(Arrays.asList("北京", "广州"), pages());
        assertEquals("2/0", indicator());
        assertEquals("北京", cityName());
        edit.performClick();
        settle();
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.btn_star).getVisibility());

        // Outside edit mode a row tap selects its city: the pager moves to that index, the city
        // becomes current and the drawer closes.
        row(1).performClick();
        settle();
        assertEquals(1, pager().getCurrentItem());
        assertEquals("广州", info().getCurrentArea().getAreaName());
        assertFalse(drawerOpen());

        openDrawer();
        act().findViewById(R.id.btn_add_city).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only what
        // the settings row starts.
        assertEquals(SelectAreaAct.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        act().findViewById(R.id.la_setting).performClick();
        settle();
        assertEquals(SettingAct.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawerOpen());
    }

    /** A picked city is added in front (behind a GPS head), made current and shown; a city already saved is only selected. */
    @Test
    public void pickedCityIsAddedOrSelected() throws Exception {
        AreaRec.AreaBean gps = hangzhou();
        gps.setGPS(true);
        start(1, gps, beijing());
        // Switching to the air tab first lets the last check prove that picking a city brings tab0
        // back into view.
        act().findViewById(R.id.rb_air).performClick();
        settle();
        // setArea saves a picked city; a new one goes in at index 1, just behind the GPS head, and
        // becomes current, so the pager is on item 1 and the indicator reads 3/1.
        info().setArea(guangzhou());
        settle();
        assertEquals(Arrays.asList("杭州*", "广州", "北京"), names(info().getAreaList()));
        assertEquals(Arrays.asList("杭州", "广州", "北京"), pages());
        assertEquals("广州", info().getCurrentArea().getAreaName());
        assertEquals(1, pager().getCurrentItem());
        assertEquals("广州", cityName());
        assertEquals("3/1", indicator());
        assertTrue(act().getSupportFragmentManager().findFragmentByTag("tab0").isVisible());

        // A city already in the list is not added again: the count stays three and only the pager
        // moves to its index 2.
        info().setArea(beijing());
        settle();
        assertEquals(3, info().getAreaList().size());
        assertEquals(2, pager().getCurrentItem());
        assertEquals("北京", cityName());
        assertEquals("3/2", indicator());
    }

    /** Cancel keeps the city; removing a city before the shown one keeps the shown city shown and current, removing
     * the shown one shows its neighbour; the star moves to the first city; deleting the last city opens the area picker,
     * whose pick becomes the starred, current and only city. */
    @Test
    public void deleteRules() throws Exception {
        start(1, hangzhou(), beijing(), guangzhou());
        openDrawer();
        act().findViewById(R.id.btn_edit).performClick();
        settle();
        // Cancel leaves the stored list and the page count unchanged.
        delete(0, false);
        assertEquals(Arrays.asList("杭州*", "北京", "广州"), names(info().getAreaList()));
        assertEquals(3, pager().getAdapter().getCount());

        // Removing index 0 while index 1 is shown shifts the shown city to item 0 and keeps it
        // current; the star moves to the new first city.
        delete(0, true);
        assertEquals(Arrays.asList("北京*", "广州"), names(info().getAreaList()));
        assertEquals(Arrays.asList("北京", "广州"), pages());
        assertEquals(0, pager().getCurrentItem());
        assertEquals("北京", info().getCurrentArea().getAreaName());
        assertEquals("北京", cityName());
        assertEquals("2/0", indicator());

        // Removing the shown city at index 0 shows its neighbour, now the only city; no screen is
        // started while a city remains.
        delete(0, true);
        assertEquals(Arrays.asList("广州*"), names(info().getAreaList()));
        assertEquals("广州", info().getCurrentArea().getAreaName());
        assertEquals("广州", cityName());
        assertEquals("1/0", indicator());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Removing the last city empties the list and the pager, gives an indicator of 0/0 and
        // starts SelectAreaAct.
        delete(0, true);
        assertTrue(info().getAreaList().isEmpty());
        assertEquals(0, pager().getAdapter().getCount());
        assertEquals("0/0", indicator());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SelectAreaAct.class.getName(), next.getComponent().getClassName());

        info().setArea(guangzhou()); // what the picker saves
        settle();
        assertEquals(Arrays.asList("广州*"), names(info().getAreaList()));
        assertEquals(Arrays.asList("广州"), pages());
        assertEquals("广州", info().getCurrentArea().getAreaName());
        assertEquals("广州", cityName());
        assertEquals("1/0", indicator());
    }

    /** Edit mode saved on shows at the next start, and one tap on the button leaves it. */
    @Test
    public void savedEditModeShowsAtStart() {
        // Written before start() so the drawer list opens in edit mode.
        info().setEditAreaList(true);
        start(0, hangzhou(), beijing());
        openDrawer();
        TextView edit = act().findViewById(R.id.btn_edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.img_del).getVisibility());
        edit.performClick();
        settle();
        // One tap turns edit mode off and also writes false back to SharedBaseInfo, so the next
        // start opens out of edit mode.
        assertFalse(info().isEditAreaList());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.img_del).getVisibility());
    }

    /** A recycled row shows its own city's cached weather, or the placeholder and no icon when there is none. */
    @Test
    public void recycledRowKeepsNoOtherCitysWeather() {
        WeatherCityListRec rec = new WeatherCityListRec();
        rec.setArea_code("101210101");
        rec.setCode("13");
        rec.setTemperature("19");
        // One cached record, for the first city's area code only.
        info().setAreaListWeatherCache(Arrays.asList(rec));
        // The adapter is used without an activity: a holder is created against a bare RecyclerView
        // and bound by hand, position by position.
        SlideCtrl.Adapter adapter = new SlideCtrl.Adapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(hangzhou(), beijing())));
        RecyclerView parent = new RecyclerView(app());
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(app()));
        com.chad.library.adapter.base.BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("19", ((TextView) holder.itemView.findViewById(R.id.tv_temperature)).getText().toString());
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.img_status)).getDrawable());
        // Rebinding the same holder to the second city, which has no cached record, must reset the
        // temperature to the placeholder and clear the icon.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("北京", ((TextView) holder.itemView.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("- -", ((TextView) holder.itemView.findViewById(R.id.tv_temperature)).getText().toString());
        assertNull(((ImageView) holder.itemView.findViewById(R.id.img_status)).getDrawable());
    }
}
