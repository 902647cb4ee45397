package com.mg.weather.common.ui

import android.support.v7.app.AppCompatActivity

/**
 * Base of the app's screens. The application tracks every activity (ActivityStackManager), so a
 * screen only needs to be an AppCompatActivity, a LifecycleOwner for its controllers.
 */
open class BaseActivity : AppCompatActivity()
