package com.mg.extenstions

import android.content.SharedPreferences
import com.mg.global.GSON
import kotlin.reflect.KProperty

/**
 * Delegate that stores an object as JSON under the property name; null means absent, and setting
 * null removes the entry.
 */
class EntityProperty<T>(val clazz: Class<T>, val prefs: SharedPreferences) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        prefs.getString(property.name, null)?.let { GSON.fromJson(it, clazz) }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        prefs.edit {
            if (value == null) remove(property.name) else putString(property.name, GSON.toJson(value))
        }
    }
}
