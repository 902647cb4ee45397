/*
 * Property delegate keeping a T as Gson JSON in SharedPreferences, under key or else the
 * property's name; reads parse with typeToken, writes serialize and notify onChange.
 */
package com.mg.extenstions

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.mg.global.GSON
import kotlin.reflect.KProperty

open class JsonProperty<T>(val typeToken: TypeToken<T>, val prefs: SharedPreferences,
                           val onChange:((T)->Unit)? = null, val key:String? = null) {

    open operator fun getValue(thisRef: Any?, property: KProperty<*>): T{
        return readJson(key ?: property.name)
    }

    open operator fun setValue(thisRef: Any?, property: KProperty<*>,value:T){
        writeJson(key ?: property.name,value)
    }

    protected fun readJson(name:String):T{
        // A missing key parses to an empty list for List types, else an empty object, never null.
        val defValue = if (List::class.java.isAssignableFrom(typeToken.rawType))"[]" else "{}"
        val json = prefs.getString(name,defValue)
        return GSON.fromJson(json,typeToken.type)
    }

    protected fun writeJson(name:String,value:T){
        prefs.edit(){
            // onChange fires before the new JSON is put.
            onChange?.invoke(value)
            putString(name, GSON.toJson(value))
        }
    }
}
