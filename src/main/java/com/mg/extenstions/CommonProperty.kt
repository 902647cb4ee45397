package com.mg.extenstions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * Delegate for a String, Boolean, Int or Long preference stored under key, or under the property
 * name when key is null; defaultValue is read while the entry is absent and fixes the stored type.
 */
class CommonProperty<T>(val defaultValue: T, val prefs: SharedPreferences, val key: String? = null) {

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = key ?: property.name
        return when (defaultValue) {
            is String -> prefs.getString(name, defaultValue)
            is Boolean -> prefs.getBoolean(name, defaultValue)
            is Int -> prefs.getInt(name, defaultValue)
            is Long -> prefs.getLong(name, defaultValue)
            else -> throw IllegalArgumentException("unsupported preference type of $name")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val name = key ?: property.name
        prefs.edit {
            when (value) {
                is String -> putString(name, value)
                is Boolean -> putBoolean(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                else -> throw IllegalArgumentException("unsupported preference type of $name")
            }
        }
    }
}
