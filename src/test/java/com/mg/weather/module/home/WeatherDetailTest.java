/*
 * Robolectric tests that open the life-index detail, the warning list and the minute-rain chart,
 * either by tapping the weather page or by building intents by hand. Expected values come from the
 * same JSON the server returns through get(), so the assertions compare screen text with server
 * data. Rows are read by joining view texts with "/". open() checks that a tap's intent targets
 * the expected screen and then builds that screen from the very intent, extras included.
 */
package com.mg.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mg.weather.R;
import com.mg.weather.module.home.activity.ActRainWaring;
import com.mg.weather.module.home.data.model.LifeRec;
import com.mg.weather.module.home.data.model.RainMinRec;
import com.mg.weather.module.home.data.model.SuggestionRec;
import com.mg.weather.module.home.data.model.WeatherDayItemRec;
import com.mg.weather.module.life.LifeDetailActivity;
import com.mg.weather.module.share.ShareDialog;
import com.mg.weather.module.warning.WarningActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The detail screens the weather page opens: life index, warnings and minute rain. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailTest extends WeatherTestBase {
    /**
     * Location code for the second city in the warning test, beside the base class's HANGZHOU and
     * BEIJING.
     */
    static final String GUANGZHOU = "101280101";

    /**
     * The assertion makes sure the tap started the expected screen. Building from the same intent
     * hands its extras to the new activity, and the caller is left to end the controller.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The texts of each row of a list, once laid out. */
    private static List<String> rows(RecyclerView list, int... ids) {
        // Waits until every adapter item has a child view, so no row is missed; this needs all
        // items laid out at once.
        until(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), ids));
        }
        return rows;
    }

    /**
     * Gives a day as "date/text/low ~ high℃", the same "/"-joined form texts() returns for the
     * three day views, so split("/")[2] yields the "low ~ high℃" part on its own.
     */
    private static String day(JsonArray daily, int i) {
        JsonObject d = daily.get(i).getAsJsonObject();
        return str(d, "date") + "/" + str(d, "text") + "/" + str(d, "low") + " ~ " + str(d, "high") + "℃";
    }

    /**
     * For each city, daily entry 0 is yesterday and entry 1 today, and card 64 is the life card.
     */
    @Test
    public void lifeDetailFromTheLifeCard() throws Exception {
        start();
        String[] codes = {HANGZHOU, BEIJING};
        for (int c = 0; c < 2; c++) {
            showCity(c);
            waitForCards(1, 32, 48, 64, 80, 96);
            JsonObject life = get("weather/life?location=" + codes[c]);
            JsonObject now = life.getAsJsonObject("weatherNow"), tip = life.getAsJsonObject("weather");
            JsonArray daily = life.getAsJsonArray("daily");
            // a suggestion cell opens its detail with today's forecast
            RecyclerView grid = card(64).findViewById(R.id.recycler_view);
            until(() -> grid.getChildCount() > 0);
            // A suggestion cell's intent carries the first suggestion and today's forecast as
            // serialized extras.
            Intent cell = tap(grid.getChildAt(0));
            assertEquals(str(life.getAsJsonArray("suggestionList").get(0).getAsJsonObject(), "brief"),
                    ((SuggestionRec) cell.getSerializableExtra(LifeDetailActivity.EXTRA_SUGGESTION_REC)).getBrief());
            assertEquals(str(daily.get(1).getAsJsonObject(), "date"),
                    ((WeatherDayItemRec) cell.getSerializableExtra(LifeDetailActivity.EXTRA_WEATHER_TODAY)).getDate());
            // the card itself opens the day's dressing advice with yesterday and today
            ActivityController<LifeDetailActivity> detail = open(LifeDetailActivity.class, tap(card(64).findViewById(R.id.cl_weather)));
            View d = detail.get().getWindow().getDecorView();
            assertEquals(str(tip, "brief") + "/" + str(tip, "details"), texts(d, R.id.tv_life_title, R.id.tv_des));
            // The grid's rows are weather, temperature, air and humidity in that order. The
            // temperature value comes from today's low and high, not from the current temperature.
            assertEquals(Arrays.asList("天气/" + str(now, "text"), "温度/" + day(daily, 1).split("/")[2], "空气/" + str(now, "quality"),
                    "湿度/" + str(now, "humidity") + "%"), rows(d.findViewById(R.id.recycler_view), R.id.name_text, R.id.value_text));
            // yesterday, then today
            assertEquals(day(daily, 0), texts(d, R.id.yesterday_date, R.id.yesterday_text, R.id.yesterday_temp));
            assertEquals(day(daily, 1), texts(d, R.id.today_date, R.id.today_text, R.id.today_temp));
            // the share action opens the share sheet
            ViewGroup actions = (ViewGroup) ((ViewGroup) ((ViewGroup) d.findViewById(R.id.tool_bar)).getChildAt(0)).getChildAt(2);
            tap(actions.getChildAt(0));
            until(() -> detail.get().getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getSimpleName()) != null);
            // These controllers are not recorded anywhere else, so each pass ends its detail
            // screen before moving to the next city.
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void lifeDetailShowsWhatItsExtrasCarry() throws Exception {
        // Gson maps the server's life JSON onto LifeRec, so the extras built below hold the same
        // data a tap would send.
        LifeRec life = new Gson().fromJson(get("weather/life?location=" + BEIJING), LifeRec.class);
        // a grid cell passes the day's forecast only: no yesterday/today header, the grid still has today's temperature
        Intent cell = new Intent(app(), LifeDetailActivity.class).putExtra(LifeDetailActivity.EXTRA_SUGGESTION_REC, life.getSuggestionList().get(2))
                .putExtra(LifeDetailActivity.EXTRA_WEATHER_TODAY, life.getDaily().get(1)).putExtra(LifeDetailActivity.EXTRA_WEATHER, life.getWeatherNow());
        View d = open(LifeDetailActivity.class, cell).get().getWindow().getDecorView();
        assertEquals(life.getSuggestionList().get(2).getBrief(), text(d, R.id.tv_life_title));
        assertNull(d.findViewById(R.id.yesterday_date));
        // Row index 1 is the temperature, built from the daily entry passed as today's forecast.
        assertEquals("温度/" + life.getDaily().get(1).getLow() + " ~ " + life.getDaily().get(1).getHigh() + "℃",
                rows(d.findViewById(R.id.recycler_view), R.id.name_text, R.id.value_text).get(1));
        // without the current weather there is no grid, and without a suggestion no text
        Intent days = new Intent(app(), LifeDetailActivity.class).putExtra(LifeDetailActivity.EXTRA_WEATHER_YESTERDAY, life.getDaily().get(0))
                .putExtra(LifeDetailActivity.EXTRA_WEATHER_TODAY, life.getDaily().get(1));
        d = open(LifeDetailActivity.class, days).get().getWindow().getDecorView();
        // Without the current-weather extra, the grid never gets an adapter.
        assertNull(((RecyclerView) d.findViewById(R.id.recycler_view)).getAdapter());
        assertEquals("", text(d, R.id.tv_life_title));
        assertEquals(life.getDaily().get(0).getDate(), text(d, R.id.yesterday_date));
    }

    /**
     * For each city, the first warning chip opens the list of all warnings, and the rain banner
     * opens the minute-rain screen.
     */
    @Test
    public void warningDetailAndMinuteRainForTwoCities() throws Exception {
        start(area(20101, "杭州", HANGZHOU), area(30101, "广州", GUANGZHOU));
        String[][] cities = {{HANGZHOU, "杭州"}, {GUANGZHOU, "广州"}};
        for (int c = 0; c < 2; c++) {
            showCity(c);
            waitForCards(1, 32, 48, 64, 80, 96);
            JsonObject home = get("weather/home?location=" + cities[c][0]);
            View h = page().getView();
            // the warning detail lists every warning of the city, the blank-level one too
            ActivityController<WarningActivity> warnings = open(WarningActivity.class,
                    tap(((ViewGroup) h.findViewById(R.id.ll_warning)).getChildAt(0)));
            List<String> expected = new ArrayList<>();
            for (JsonElement w : home.getAsJsonArray("weather_alarm")) {
                // Blank levels are kept here: the row title is type, level and the fixed suffix,
                // so a blank level just drops out of the text.
                expected.add(str(w.getAsJsonObject(), "type") + str(w.getAsJsonObject(), "level") + "预警/" + str(w.getAsJsonObject(), "description"));
            }
            assertEquals(expected, rows(warnings.get().findViewById(R.id.rv_warning), R.id.title_text, R.id.level_text));
            warnings.get().findViewById(R.id.iv_back).performClick();
            assertTrue(warnings.get().isFinishing());

            // the minute rain: city, text, update time and the chart of now and every half hour
            JsonObject rain = home.getAsJsonObject("grid_minutely");
            ActivityController<ActRainWaring> rainAct = open(ActRainWaring.class, tap(h.findViewById(R.id.cl_announcement)));
            View r = rainAct.get().getWindow().getDecorView();
            assertEquals(cities[c][1], text(r, R.id.text_label));
            assertEquals(str(rain, "text"), text(r, R.id.tv_raining_position));
            // last_update is epoch milliseconds as a string, shown as HH:mm in the default time
            // zone.
            assertEquals(new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(str(rain, "last_update")))), text(r, R.id.tv_update_time));
            JsonArray p = rain.getAsJsonArray("precipitation");
            // The chart's values are read from its private field hourlyAqi by reflection.
            int[] chart = ReflectionHelpers.getField(r.findViewById(R.id.future_line_chart_view), "hourlyAqi");
            for (int i = 0; i < 5; i++) {
                // Point i comes from minute max(0, i*30-1), so for i = 0 to 4 these are minutes 0,
                // 29, 59, 89 and 119, each amount times 40 and rounded.
                assertEquals(Math.round(p.get(Math.max(0, i * 30 - 1)).getAsFloat() * 40), chart[i]);
            }
            // its back button closes it
            ((ViewGroup) ((ViewGroup) r.findViewById(R.id.text_label).getParent())).getChildAt(0).performClick();
            assertTrue(rainAct.get().isFinishing());
        }
    }

    /**
     * All 120 minutes are 0.35 except the last at 2.5. Points 0 to 3 give round(0.35*40) = 14, and
     * point 4 reads minute 119, giving 2.5*40 = 100. Fractions are therefore scaled, not cut off.
     */
    @Test
    public void rainChartTakesDecimalAmounts() {
        saveCities(area(20101, "杭州", HANGZHOU));
        List<String> amounts = new ArrayList<>(Collections.nCopies(120, "0.35"));
        amounts.set(119, "2.5");
        Intent intent = ActRainWaring.createIntent(app(), new RainMinRec("有雨", String.valueOf(System.currentTimeMillis()), amounts));
        View r = open(ActRainWaring.class, intent).get().getWindow().getDecorView();
        int[] chart = ReflectionHelpers.getField(r.findViewById(R.id.future_line_chart_view), "hourlyAqi");
        assertEquals("[14, 14, 14, 14, 100]", Arrays.toString(chart));
    }
}
