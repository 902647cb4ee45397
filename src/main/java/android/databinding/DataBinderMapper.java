/*
 * Resolves an inflated layout to its generated binding class. Each getDataBinder overload checks
 * both the requested layout id and the tag on the root view (or, for a merge, on the first view)
 * before building the matching BindingImpl, and returns null on any mismatch. getLayoutId does the
 * reverse lookup, from tag to layout id.
 */
package android.databinding;

import android.view.View;
import com.mg.weather.R;
import com.mg.weather.databinding.*;

/** Maps a layout to its binding class, as the data-binding compiler generates it for the app's processed layouts. */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An untagged view yields null before any layout id is compared.
        Object tag = view.getTag();
        if (tag == null) {
            return null;
        }
        // The id and the tag must agree: a view tagged "layout/frag_air_0" but asked for as
        // R.layout.activity_select_area falls through every branch and gets null.
        if (layoutId == R.layout.activity_raining_waring && "layout/activity_raining_waring_0".equals(tag)) {
            return new ActivityRainingWaringBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.activity_select_area && "layout/activity_select_area_0".equals(tag)) {
            return new ActivitySelectAreaBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.activity_select_city && "layout/activity_select_city_0".equals(tag)) {
            return new ActivitySelectCityBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.frag_air && "layout/frag_air_0".equals(tag)) {
            return new FragAirBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_slide && "layout/fragment_slide_0".equals(tag)) {
            return new FragmentSlideBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_webview && "layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.item_life_detail_weather && "layout/item_life_detail_weather_0".equals(tag)) {
            return new ItemLifeDetailWeatherBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.item_warning_detail && "layout/item_warning_detail_0".equals(tag)) {
            return new ItemWarningDetailBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.item_weather_list && "layout/item_weather_list_0".equals(tag)) {
            return new ItemWeatherListBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.layout_life_weather_detail && "layout/layout_life_weather_detail_0".equals(tag)) {
            return new LayoutLifeWeatherDetailBindingImpl(bindingComponent, view);
        }
        // activity_air_ranking also ends here, since its binding is built only from a View array
        // by the overload below.
        return null;
    }

    /** A layout whose root is a merge: its views, the first one tagged. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked; the other merge children are passed to the binding
        // unchecked.
        if (layoutId == R.layout.activity_air_ranking && "merge/activity_air_ranking_0".equals(views[0].getTag())) {
            return new ActivityAirRankingBindingImpl(bindingComponent, views);
        }
        return null;
    }

    /**
     * Maps a root tag back to its layout id. A null or unlisted tag gives 0, which is never a
     * valid Android resource id.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "merge/activity_air_ranking_0": return R.layout.activity_air_ranking;
            case "layout/activity_raining_waring_0": return R.layout.activity_raining_waring;
            case "layout/activity_select_area_0": return R.layout.activity_select_area;
            case "layout/activity_select_city_0": return R.layout.activity_select_city;
            case "layout/frag_air_0": return R.layout.frag_air;
            case "layout/fragment_slide_0": return R.layout.fragment_slide;
            case "layout/fragment_webview_0": return R.layout.fragment_webview;
            case "layout/item_life_detail_weather_0": return R.layout.item_life_detail_weather;
            case "layout/item_warning_detail_0": return R.layout.item_warning_detail;
            case "layout/item_weather_list_0": return R.layout.item_weather_list;
            case "layout/layout_life_weather_detail_0": return R.layout.layout_life_weather_detail;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
