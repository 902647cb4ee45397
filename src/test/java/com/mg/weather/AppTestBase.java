package com.mg.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.module.common.data.AreaRec;
import com.mg.weather.server.StubServer;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server for each test, points the app at it and clears the app's preferences. */
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("weather.server", server.url());
        SharedBaseInfo.Companion.getInstance().edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("weather.server");
        System.clearProperty("amap.adCode");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what the manifest asks for, as a user would. */
    protected static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static AreaRec.AreaBean area(int id, String name, String areaCode) {
        AreaRec.AreaBean bean = new AreaRec.AreaBean();
        bean.setId(id);
        bean.setAreaName(name);
        bean.setAreaCode(areaCode);
        return bean;
    }

    /** Saves these areas as the city list, the first one current and starred, as a finished first run leaves them. */
    protected static void saveCities(AreaRec.AreaBean... areas) {
        ArrayList<AreaRec.AreaBean> list = new ArrayList<>();
        for (AreaRec.AreaBean a : areas) {
            list.add(a);
        }
        list.get(0).setStar(true);
        SharedBaseInfo info = SharedBaseInfo.Companion.getInstance();
        info.setAreaList(list);
        info.setCurrentArea(list.get(0));
        info.setAddCity(false);
    }
}
