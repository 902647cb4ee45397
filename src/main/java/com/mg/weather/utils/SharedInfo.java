/*
 * Each call fetches the "shared_info" preferences from BaseApplication's context, so
 * BaseApplication.onCreate must have run before any read or write. The single shared instance
 * holds no state of its own, so every call works straight on the preferences.
 */
package com.mg.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;

import loan.BaseApplication;

/**
 * Key-value store for loose settings (file "shared_info"). The type of the value, or of the default
 * when reading, picks how it is stored: String, Boolean, Integer, Long or Float.
 */
public class SharedInfo {
    private static final SharedInfo INSTANCE = new SharedInfo();

    public static SharedInfo getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    /**
     * Writes go through apply, which updates the preferences in memory at once and to disk later.
     * A null value stores a null string, which SharedPreferences treats as removing the key. Any
     * other type falls back to its toString, so a Double 1.5 is stored as the string "1.5".
     */
    public void saveValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default's type must match the stored type: reading an int key with a Long default makes
     * getLong throw ClassCastException.
     */
    public Object getValue(String key, Object defValue) {
        SharedPreferences prefs = prefs();
        if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return prefs.getFloat(key, (Float) defValue);
        }
        return prefs.getString(key, defValue == null ? null : defValue.toString());
    }
}
