package com.mg.arch

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.databinding.ViewDataBinding
import android.os.Handler
import android.os.Looper
import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Controller of one screen's views. It follows owner's lifecycle: onCreate(owner) and
 * onOwnerCreate(owner) on ON_CREATE, onShow() on every ON_START when it is an IInitialize, and
 * onOwnerDestroy(owner) on ON_DESTROY, when its coroutines (Main dispatcher) are cancelled too.
 */
abstract class BaseViewCtrl<B : ViewDataBinding>(val binding: B, val owner: LifecycleOwner)
    : DefaultLifecycleObserver, CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    val root: View
        get() = binding.root

    val context: Context
        get() = binding.root.context

    init {
        // Registering replays the events the owner has already passed. Past INITIALIZED (a fragment
        // building its views) that replay would reach the subclass before its constructor ran, so it
        // waits for the main loop then.
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            Handler(Looper.getMainLooper()).post { owner.lifecycle.addObserver(this) }
        } else {
            owner.lifecycle.addObserver(this)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        onOwnerCreate(owner)
    }

    open fun onOwnerCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        (this as? IInitialize)?.onShow()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onOwnerDestroy(owner)
        job.cancel()
        owner.lifecycle.removeObserver(this)
    }

    open fun onOwnerDestroy(owner: LifecycleOwner) {}
}
