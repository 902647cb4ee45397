/*
 * Helpers for lifecycle owners: a coroutine scope cancelled on destroy, a Context lookup, and weak
 * references that do not keep an owner alive.
 */
package com.mg.extenstions

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.mg.weather.MyApplication
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

fun LifecycleOwner.lifecycleScope(): CoroutineScope = LifecycleJob(this)

fun LifecycleOwner.context():Context{
    // A detached fragment, or any other owner, falls back to the application instance.
    return when(this){
        is FragmentActivity -> this
        is Fragment -> activity ?: MyApplication.instance
        else ->MyApplication.instance
    }
}

private fun <V> emptyReference(): Reference<V> = WeakReference<V>(null)

fun LifecycleOwner.refLifecycleOwner(): Reference<LifecycleOwner> = WeakReference<LifecycleOwner>(this)

/**
 * Holds null when the fragment has no activity yet.
 */
fun Fragment.refActivityLifecycleOwner(): Reference<LifecycleOwner> = WeakReference<LifecycleOwner>(activity)
