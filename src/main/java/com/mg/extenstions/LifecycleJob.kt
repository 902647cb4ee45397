/*
 * Coroutine scope tied to a lifecycle: coroutines run on the given dispatcher, default Main, under
 * one Job that is cancelled when the owner is destroyed.
 */
package com.mg.extenstions

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class LifecycleJob(owner: LifecycleOwner, dispatcher:CoroutineDispatcher = Dispatchers.Main)
    : DefaultLifecycleObserver , CoroutineScope {

    val job = Job()
    /**
     * Combining with job means cancelling it stops every coroutine launched in this scope.
     */
    private val context = dispatcher + job
    override val coroutineContext: CoroutineContext
        get() = context

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        job.cancel()
        owner.lifecycle.removeObserver(this)
    }
}
