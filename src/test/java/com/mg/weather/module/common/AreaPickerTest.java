/*
 * Exercises the area picker SelectAreaAct (locate entry, hot cities, provinces, search) and the
 * city/district picker SelectCityAct, then checks what SharedBaseInfo holds after a pick. Each
 * activity is built through start(), which records its controller so the @After method destroys
 * each one. Taps only record start requests, read back with StartUpTest.next() or waitStarted(); a
 * test that follows one builds the next activity from that intent. click() measures and lays out a
 * list first so a view holder exists for the tapped position. Lists and search results load
 * asynchronously, so tests wait for adapter counts or visibility before asserting.
 */
package com.mg.weather.module.common;

import static com.mg.weather.module.common.StartUpTest.answer;
import static com.mg.weather.module.common.StartUpTest.dialog;
import static com.mg.weather.module.common.StartUpTest.next;
import static com.mg.weather.module.common.StartUpTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.module.common.data.AreaRec;
import com.mg.weather.module.common.data.observable.SelectCityObservable;
import com.mg.weather.module.main.MainActivity;
import com.mg.weather.views.recyclerview.GridDividerItemDecoration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue #7: the area picker (SelectAreaAct) and the city/district picker (SelectCityAct) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest extends AppTestBase {
    /**
     * Every controller built by start(), in start order; destroy() tears each one down after the
     * test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void pickerListsHotCitiesAndProvincesAndPicks() {
        // A null intent starts the picker as a first run would.
        SelectAreaAct act = start(SelectAreaAct.class, null);
        RecyclerView hot = act.findViewById(R.id.list_hot);
        RecyclerView provinces = act.findViewById(R.id.list_province);
        // The lists fill from an asynchronous load, so the adapter count is the ready signal.
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        // Position 0 is the locate entry, ahead of the hot cities; positions 2 and 4 are 杭州 and
        // 深圳.
        assertEquals(Arrays.asList("定位", "北京", "杭州", "广州", "深圳"), names(hot));
        assertEquals(Arrays.asList("北京", "浙江", "广东"), names(provinces));
        // The divider decoration is built with the same span count as the grid it draws in.
        assertEquals(((GridLayoutManager) provinces.getLayoutManager()).getSpanCount(),
                ((GridDividerItemDecoration) provinces.getItemDecorationAt(0)).getSpanCount());
        click(provinces, 1); // no area code: its cities
        Intent cities = next();
        assertEquals(SelectCityAct.class.getName(), cities.getComponent().getClassName());
        // The SelectCityObservable extra carries the tapped province as its parent.
        assertEquals("浙江", ((SelectCityObservable) cities.getSerializableExtra("observable")).getParent().getAreaName());
        click(hot, 2); // an area code: saved as the first city
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        SharedBaseInfo info = SharedBaseInfo.Companion.getInstance();
        // A first pick sets both the current area and the area to 101210101 and saves one starred
        // city.
        assertEquals("101210101", info.getCurrentArea().getAreaCode());
        assertEquals("101210101", info.getArea().getAreaCode());
        assertEquals(1, info.getAreaList().size());
        assertTrue(info.getAreaList().get(0).isStar());
    }

    @Test
    public void searchShowsMatchesAndPicksOne() {
        SelectAreaAct act = start(SelectAreaAct.class, null);
        EditText edit = act.findViewById(R.id.edit_search);
        RecyclerView results = act.findViewById(R.id.list_search);
        // Search runs on the IME search action, not while typing.
        edit.setText("西湖");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        // While results are shown the hot and province lists are hidden.
        assertEquals(View.GONE, act.findViewById(R.id.la_city).getVisibility());
        click(results, 0);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("西湖", SharedBaseInfo.Companion.getInstance().getCurrentArea().getAreaName());
    }

    @Test
    public void blankSearchIsNotSentAndEmptyResultsGiveWayToTheListsWhenCleared() throws Exception {
        SelectAreaAct act = start(SelectAreaAct.class, null);
        EditText edit = act.findViewById(R.id.edit_search);
        RecyclerView results = act.findViewById(R.id.list_search);
        View lists = act.findViewById(R.id.la_city);
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Twenty rounds of 20 ms give a request roughly 400 ms to be answered before the results
        // list is checked.
        for (int i = 0; i < 20; i++, Thread.sleep(20)) {
            StartUpTest.idle(0); // time for an answer, had a request gone out
        }
        // A blank query never shows the results list.
        assertEquals(View.GONE, results.getVisibility());
        edit.setText("拉萨"); // no such area
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount()); // the "no match" row
        assertNull(((BaseQuickAdapter<?, ?>) results.getAdapter()).getItem(0));
        // Clearing the text restores the lists at once, with no waitFor.
        edit.setText("");
        assertEquals(View.VISIBLE, lists.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void locateEntryAsksPermissionThenAddsTheLocatedDistrictOnConfirm() {
        // System properties set before the picker starts; with them set, a granted locate resolves
        // to the district 萧山区.
        System.setProperty("amap.adCode", "330109");
        System.setProperty("amap.district", "萧山区");
        try {
            SelectAreaAct act = start(SelectAreaAct.class, null);
            RecyclerView hot = act.findViewById(R.id.list_hot);
            waitFor(() -> hot.getAdapter().getItemCount() > 0);
            // Position 0 is the locate entry, which asks for location permission first.
            click(hot, 0);
            answer(act, false); // refused: no location, so no failed fix either
            // Runs pending main-looper work so any toast would already be shown before the check.
            StartUpTest.idle(0);
            assertNull(ShadowToast.getTextOfLatestToast());
            click(hot, 0);
            answer(act, true);
            // Once the fix arrives a confirmation dialog tagged locationAddDialog names the
            // district.
            waitFor(() -> dialog(act, "locationAddDialog") != null);
            MsgDialog add = dialog(act, "locationAddDialog");
            assertTrue(((TextView) add.getView().findViewById(R.id.tv_content)).getText().toString().contains("萧山区"));
            add.getView().findViewById(R.id.btn_ok).performClick();
            // waitStarted waits because the main screen is started after an asynchronous step.
            assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
            SharedBaseInfo info = SharedBaseInfo.Companion.getInstance();
            // The located district is saved as the only city, flagged as GPS, and add-city mode is
            // left off.
            assertEquals("101210102", info.getCurrentArea().getAreaCode());
            assertTrue(info.getCurrentArea().isGPS());
            assertEquals(1, info.getAreaList().size());
            assertFalse(info.isAddCity());
        } finally {
            System.clearProperty("amap.district");
        }
    }

    @Test
    public void backWithNoCitySavedLeavesTheApp() {
        // A plain activity sits below the picker so the test can see whether back closes more than
        // the picker.
        Activity below = start(Activity.class, null);
        SelectAreaAct act = start(SelectAreaAct.class, null);
        act.onBackPressed();
        // With no city saved, back finishes the activity below as well, leaving the app.
        assertTrue(act.isFinishing() && below.isFinishing());
        saveCities(area(20101, "杭州", "101210101"));
        Activity below2 = start(Activity.class, null);
        start(SelectAreaAct.class, null).onBackPressed();
        // Once a city is saved, back finishes only the picker.
        assertFalse(below2.isFinishing());
    }

    @Test
    public void cityPickerListsChildrenAndDrillsDownToADistrict() {
        start(SelectCityAct.class, null); // opened by route: no extras
        SelectCityObservable province = new SelectCityObservable();
        // A province is passed as parent with a null area code.
        province.setParent(area(2, "浙江", null));
        // createIntent puts the observable in the intent, as the province tap does.
        SelectCityAct act = start(SelectCityAct.class, SelectCityAct.Companion.createIntent(app(), province));
        RecyclerView list = act.findViewById(R.id.list_city);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The header shows the parent's name.
        assertEquals("浙江", ((TextView) act.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(Arrays.asList("杭州", "宁波"), names(list));
        click(list, 0); // a city: its districts
        Intent districts = next();
        SelectCityObservable city = (SelectCityObservable) districts.getSerializableExtra("observable");
        // Tapping a city produces an observable flagged as a district level.
        assertTrue(city.isDistrict());
        RecyclerView list2 = start(SelectCityAct.class, districts).findViewById(R.id.list_city);
        waitFor(() -> list2.getAdapter().getItemCount() > 0);
        // The district list starts with the city itself, then its districts.
        assertEquals(Arrays.asList("杭州", "西湖", "萧山"), names(list2));
        // Position 1 is 西湖, whose code 101210113 becomes both area and current area.
        click(list2, 1);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        SharedBaseInfo info = SharedBaseInfo.Companion.getInstance();
        assertEquals("101210113", info.getArea().getAreaCode());
        assertEquals("101210113", info.getCurrentArea().getAreaCode());
        assertEquals(1, info.getAreaList().size()); // a first run's only city, which ends first-city mode
        assertTrue(info.getAreaList().get(0).isStar());
        assertFalse(info.isAddCity());
    }

    /** A first city picked by hand ends first-city mode: a later launch shows it with no fix, and the drawer's add keeps it. */
    @Test
    public void handPickedFirstCityIsKept() {
        grantAll();
        SelectAreaAct act = start(SelectAreaAct.class, null);
        // A permission dialog on a first start marks first-city mode.
        assertTrue(dialog(act, "locationPermissionDialog") != null); // first-city mode
        RecyclerView hot = act.findViewById(R.id.list_hot);
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        // Position 4 is 深圳 in the hot list.
        click(hot, 4);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // a later launch with no location fix
        System.setProperty("amap.adCode", "");
        SplashAct splash = start(SplashAct.class, null);
        // The skip button appears once the splash screen is ready; tapping it starts the main
        // screen.
        waitFor(() -> splash.findViewById(R.id.btn_skip).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
        SharedBaseInfo info = SharedBaseInfo.Companion.getInstance();
        // The hand-picked city is still current without a fix.
        assertEquals("深圳", info.getCurrentArea().getAreaName());
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_add_city).performClick();
        SelectAreaAct add = start(SelectAreaAct.class, next());
        // Opened from the drawer's add button, the picker asks for no permission because
        // first-city mode has ended.
        assertNull(dialog(add, "locationPermissionDialog"));
        RecyclerView hot2 = add.findViewById(R.id.list_hot);
        waitFor(() -> hot2.getAdapter().getItemCount() > 0);
        // Position 1 is 北京; it is saved ahead of 深圳 and becomes current.
        click(hot2, 1);
        List<String> saved = new ArrayList<>();
        for (AreaRec.AreaBean a : info.getAreaList()) {
            saved.add(a.getAreaName());
        }
        assertEquals(Arrays.asList("北京", "深圳"), saved);
        assertEquals("北京", info.getCurrentArea().getAreaName());
    }

    /**
     * Reads every adapter item, not only laid-out rows, and casts each to AreaBean.
     */
    private static List<String> names(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((AreaRec.AreaBean) adapter.getItem(i)).getAreaName());
        }
        return names;
    }

    /** Lays the list out and taps its row. */
    private static void click(RecyclerView list, int position) {
        // Exact 1080×4000 measure and layout give rows real bounds;
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A null intent starts the activity the way a launcher start would; the controller is kept for
     * teardown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }
}
