package com.mg.weather.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.mg.weather.R;

/**
 * Icons for air quality levels, weather warnings and weather condition codes.
 */
public class IconProvider {

    /**
     * One icon per weather code 0..38, in code order (0-3 clear, 4-9 clouds, 10-19 rain, 20-25 snow,
     * 26-29 dust, 30-31 fog and haze, 32-36 wind, 37 cold, 38 hot).
     */
    private static final int[] WEATHER_ICONS = {
            R.mipmap.weather_0, R.mipmap.weather_1, R.mipmap.weather_2, R.mipmap.weather_3, R.mipmap.weather_4,
            R.mipmap.weather_5, R.mipmap.weather_6, R.mipmap.weather_7, R.mipmap.weather_8, R.mipmap.weather_9,
            R.mipmap.weather_10, R.mipmap.weather_11, R.mipmap.weather_12, R.mipmap.weather_13, R.mipmap.weather_14,
            R.mipmap.weather_15, R.mipmap.weather_16, R.mipmap.weather_17, R.mipmap.weather_18, R.mipmap.weather_19,
            R.mipmap.weather_20, R.mipmap.weather_21, R.mipmap.weather_22, R.mipmap.weather_23, R.mipmap.weather_24,
            R.mipmap.weather_25, R.mipmap.weather_26, R.mipmap.weather_27, R.mipmap.weather_28, R.mipmap.weather_29,
            R.mipmap.weather_30, R.mipmap.weather_31, R.mipmap.weather_32, R.mipmap.weather_33, R.mipmap.weather_34,
            R.mipmap.weather_35, R.mipmap.weather_36, R.mipmap.weather_37, R.mipmap.weather_38
    };

    /**
     * Badge of an air quality level (优, 良, 轻度, 中度, 重度, 严重); null for any other text.
     */
    @Nullable
    @DrawableRes
    public static Integer getIcon(@Nullable String quality) {
        if (quality == null) return null;
        switch (quality) {
            case "优": return R.mipmap.icon_air_excellent;
            case "良": return R.mipmap.icon_air_good;
            case "轻度": return R.mipmap.icon_air_little;
            case "中度": return R.mipmap.icon_air_moderate;
            case "重度": return R.mipmap.icon_air_severe;
            case "严重": return R.mipmap.icon_air_serious;
            default: return null;
        }
    }

    /**
     * Badge of a weather warning, coloured by its level (蓝色, 黄色, 橙色, 红色); the warning type is
     * shown as text beside it. An unknown level gets the neutral badge.
     */
    @DrawableRes
    public static int getWarningIcon(String type, String level) {
        if (level == null) return R.mipmap.icon_warning;
        switch (level) {
            case "蓝色": return R.mipmap.icon_warning_blue;
            case "黄色": return R.mipmap.icon_warning_yellow;
            case "橙色": return R.mipmap.icon_warning_orange;
            case "红色": return R.mipmap.icon_warning_red;
            default: return R.mipmap.icon_warning;
        }
    }

    /**
     * Icon of a weather condition code ("0".."38"); an unknown or missing code (the server's 99)
     * gets R.mipmap.weather_99.
     */
    @DrawableRes
    public static int getIconRes(@Nullable String code) {
        try {
            int index = Integer.parseInt(code);
            if (index >= 0 && index < WEATHER_ICONS.length) return WEATHER_ICONS[index];
        } catch (NumberFormatException e) {
            // not a number: unknown weather
        }
        return R.mipmap.weather_99;
    }
}
