/*
 * Starts MainActivity with two saved cities and checks which of the four tagged tab fragments is
 * shown after radio-button clicks and EventBus tab events. It also checks that the drawer opens
 * from the home menu icon or an OpenDrawerEvent and closes on a CLOSE_DRAWER message. Back
 * finishes the activity when the drawer is closed and only closes the drawer when it is open.
 * Robolectric draws nothing, so settle() advances the looper and the drawer's scroll by hand
 * before each check.
 */
package com.mg.weather.module.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import com.mg.weather.AppTestBase;
import com.mg.weather.R;
import com.mg.weather.common.event.MsgEvent;
import com.mg.weather.event.EventSelectMainTab;
import com.mg.weather.event.OpenDrawerEvent;
import com.mg.weather.module.air.fragment.FragAir;
import com.mg.weather.module.home.HomeFragment;
import com.mg.weather.module.hours.HoursFragment;
import com.mg.weather.module.information.fragment.InformationWebFragment;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1 of issue #8: the main screen's tabs, the drawer and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {
    /**
     * Set by start(); destroy() checks it for null before tearing down.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        grantAll();
        saveCities(area(20101, "杭州", "101210101"), area(10101, "北京", "101010100"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper and the drawer's slide animation (Robolectric draws nothing, so computeScroll is driven here). */
    private void settle() {
        DrawerLayout drawer = controller.get().findViewById(R.id.drawer_layout);
        // 40 rounds of 25 ms advance one second in all; each computeScroll call moves the drawer a
        // step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    /** Only tab `index` is added and visible, and it is of the given type. */
    private void assertTab(MainActivity act, int index, Class<? extends Fragment> type) {
        settle();
        // Tags run from tab0 to tab3. A tab never opened has no fragment, so null counts as not
        // shown, the same as hidden; after the information click, tab3 must be visible while tab2
        // may still be null.
        for (int i = 0; i < 4; i++) {
            Fragment f = act.getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (i == index) {
                assertTrue("tab" + i, type.isInstance(f) && f.isVisible());
            } else {
                assertTrue("tab" + i, f == null || f.isHidden());
            }
        }
    }

    @Test
    public void tabsEventsDrawerAndBack() {
        MainActivity act = start();
        DrawerLayout drawer = act.findViewById(R.id.drawer_layout);
        assertTab(act, 0, HomeFragment.class);
        act.findViewById(R.id.rb_hours).performClick();
        assertTab(act, 1, HoursFragment.class);
        act.findViewById(R.id.rb_information).performClick();
        assertTab(act, 3, InformationWebFragment.class);
        // The event's name picks the tab: "Air" shows tab2 and "HoursDetail" shows tab1.
        EventBus.getDefault().post(new EventSelectMainTab("Air"));
        assertTab(act, 2, FragAir.class);
        EventBus.getDefault().post(new EventSelectMainTab("HoursDetail"));
        assertTab(act, 1, HoursFragment.class);
        act.findViewById(R.id.rb_weather).performClick();
        assertTab(act, 0, HomeFragment.class);

        act.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.iv_menu).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // A CLOSE_DRAWER message closes the drawer once the slide has been settled.
        EventBus.getDefault().post(new MsgEvent(MsgEvent.Type.CLOSE_DRAWER));
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer closed, Back is consumed (onKeyDown returns true) and finishes the
        // activity.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(act.isFinishing());
    }

    /** Back with the drawer open only closes the drawer; the app stays. */
    @Test
    public void backClosesOpenDrawerFirst() {
        MainActivity act = start();
        DrawerLayout drawer = act.findViewById(R.id.drawer_layout);
        EventBus.getDefault().post(new OpenDrawerEvent());
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The return value is not checked here; only the drawer state and the activity staying
        // alive are.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(act.isFinishing());
    }
}
