/*
 * Extension helpers for SharedPreferences. Factory functions bind the preferences to
 * CommonProperty, JsonProperty and EntityProperty objects. addOnChangeListener ties a change
 * listener to a lifecycle owner until that owner is destroyed. edit batches several writes into
 * one editor.
 */
package com.mg.extenstions

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken

fun <T> SharedPreferences.commonProperty(defaultValue: T, key: String? = null) =
        CommonProperty(defaultValue, this, key)

/**
 * The anonymous TypeToken subclass captures the reified T, including its generic arguments, so
 * Gson can still read the full type at runtime.
 */
private inline fun <reified T> SharedPreferences.jsonProperty(noinline onChanged: ((T) -> Unit)? = null) =
        JsonProperty(object : TypeToken<T>() {}, this, onChanged)

private inline fun <reified T> SharedPreferences.jsonProperty(key: String? = null, noinline onChanged: ((T) -> Unit)? = null) =
        JsonProperty(object : TypeToken<T>() {}, this, onChanged, key)

fun <T> SharedPreferences.entityProperty(clazz: Class<T>) = EntityProperty(clazz, this)

fun SharedPreferences.addOnChangeListener(owner: LifecycleOwner, listener: (key: String) -> Unit) {
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver, SharedPreferences.OnSharedPreferenceChangeListener {
        init {
            // Registration runs when the observer is built, before addObserver, so keys are
            // delivered from this call onward whatever the lifecycle state.
            registerOnSharedPreferenceChangeListener(this)
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            // A null key is dropped here, so the listener only ever receives non-null keys.
            listener(key ?: return)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // SharedPreferences keeps its listeners in a weak map, so the lifecycle's reference to
            // this observer is what keeps the listener alive until here.
            this@addOnChangeListener.unregisterOnSharedPreferenceChangeListener(this)
            owner.lifecycle.removeObserver(this)
        }
    })
}

/**
 * Runs action on one editor and applies it (asynchronous write, in-memory values change at once).
 */
inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    editor.apply()
}
