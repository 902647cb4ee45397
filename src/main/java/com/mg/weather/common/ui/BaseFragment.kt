package com.mg.weather.common.ui

import android.support.v4.app.Fragment
import android.view.KeyEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Base of the app's fragments: a coroutine scope on the main thread, cancelled when the fragment is
 * destroyed.
 */
open class BaseFragment : Fragment(), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * Key presses the hosting activity forwards to its visible tab; true means handled.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false
}
