/*
 * Works as a factory function: each invoke builds a new SharedCache over its private preferences
 * file.
 */
package com.mg.global

import android.content.Context
import com.mg.weather.MyApplication

internal object SharedCacheInstance : () -> SharedCache {
    override fun invoke(): SharedCache {
        return SharedCache(MyApplication.instance.getSharedPreferences(SharedCache.prefsFileName, Context.MODE_PRIVATE))
    }
}
