package com.mg.global

import android.content.Context
import com.mg.weather.MyApplication

/**
 * Each call creates a new SharedCache over the same named preferences file.
 */
internal object SharedCacheInstance : () -> SharedCache {
    override fun invoke(): SharedCache {
        val cacheFileName = SharedCache.prefsFileName
        val cachePreferences = MyApplication.instance.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE)
        return SharedCache(cachePreferences)
    }
}
