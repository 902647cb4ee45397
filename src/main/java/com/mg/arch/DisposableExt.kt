/*
 * Ties a disposable to owner: a one-off observer disposes it on ON_DESTROY, then unregisters
 * itself, and the same Disposable is returned for chaining.
 */
package com.mg.arch

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes this subscription when owner is destroyed.
 */
fun Disposable.bindLifecycle(owner: LifecycleOwner): Disposable {
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dispose()
            owner.lifecycle.removeObserver(this)
        }
    })
    return this
}
