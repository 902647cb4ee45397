/*
 * Base for classes that add behaviour over a delegated SharedPreferences.
 */
package com.mg.extenstions

import android.content.SharedPreferences

abstract class PreferencesWrapper(preferences: SharedPreferences) : SharedPreferences by preferences
