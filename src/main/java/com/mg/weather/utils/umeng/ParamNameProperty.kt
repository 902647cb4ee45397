/*
 * Delegate whose every read returns a pair of the given name (or, when null, the property's own
 * name) and a freshly computed block value.
 */
package com.mg.weather.utils.umeng

import kotlin.reflect.KProperty

open class ParamNameProperty<T> constructor(val name: String?=null, val block: (KProperty<*>) -> T) {
    open operator fun getValue(thisRef: Any?, property: KProperty<*>): Pair<String, T> {
        return Pair(name ?: property.name, block(property))
    }
}
