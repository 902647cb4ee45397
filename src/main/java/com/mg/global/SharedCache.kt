package com.mg.global

import android.content.SharedPreferences
import com.mg.extenstions.PreferencesWrapper

/**
 * Second preferences file, for cached data that may be dropped at any time (see SharedCacheInstance).
 */
class SharedCache(preferences: SharedPreferences) : PreferencesWrapper(preferences) {

    companion object {
        val prefsFileName = "cache_params"
    }
}
