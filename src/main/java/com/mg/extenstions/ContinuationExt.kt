package com.mg.extenstions

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.erongdu.wireless.network.entity.HttpResult
import com.mg.commonui.loadstate.ILoadState
import com.mg.weather.network.RequestCallBack
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import loan.lifecycle.CoroutineException
import retrofit2.Call
import retrofit2.Response

// Suspends until the call completes; onError and isEmptyBody decide whether a failure resumes with an exception.
suspend fun <T> Call<T>.await(
    state: ILoadState? = null,
    layout: SwipeToLoadLayout? = null,
    adapter: BaseQuickAdapter<*, *>? = null,
    onError: (Throwable)->Boolean = {true},
    isEmptyBody: (Response<T>?)->Boolean = {true},
    afterSuccess:((Response<T>)->Unit)? = null
):T{
    // Resumes only through these callbacks. When onError or isEmptyBody returns false, the
    // continuation is left unresumed and the caller stays suspended.
    return suspendCoroutine{c ->
        enqueue(object : RequestCallBack<T>(layout, state) {
            override fun onSuccess(call: Call<T>, response: Response<T>) {
                if (adapter?.isLoading() == true){
                    adapter.loadMoreComplete()
                }
                // afterSuccess runs before the caller resumes, so its side effects are visible
                // once await returns.
                afterSuccess?.invoke(response)
                c.resume(response.body()!!)
            }

            override fun onResponseError(call: Call<T>?, response: Response<T>?) {
                super.onResponseError(call, response)
                if (adapter?.isLoading() == true){
                    adapter.loadMoreFail()
                }
                // A false result here skips resumeWithException, so no exception reaches the
                // awaiting coroutine.
                if (isEmptyBody(response)){
                    c.resumeWithException(CoroutineException("response body is null"))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                super.onFailure(call, t)
                if (adapter?.isLoading() == true){
                    adapter.loadMoreFail()
                }
                if (onError(t)){
                    // Only the message is carried over, and the original throwable is not attached
                    // as the cause.
                    c.resumeWithException(CoroutineException(t.localizedMessage))
                }
            }
        })
    }
}

/**
 * Resumes with the first value delivered to onChanged. A continuation may resume only once, and a
 * second resume throws IllegalStateException.
 */
suspend fun <T> LiveData<T>.awaitLiveData(owner:LifecycleOwner):T{
    return suspendCoroutine {c->
        observe(owner, object : Observer<T> {
            override fun onChanged(t: T?) {
                // The cast lets a null value through when T is nullable.
                @Suppress("UNCHECKED_CAST")
                c.resume(t as T)
                removeObserver(this)
            }
        })
    }
}

/**
 * Awaits a server call: resumes with the envelope when it carries code 200, else throws
 * CoroutineException. doOnShow runs on an unusable answer and doOnCatch on a failed call; like
 * isEmptyBody and onError of await, a false result keeps the exception from being thrown.
 */
suspend fun <T> Call<HttpResult<T>>.awaitCall(doOnShow: () -> Boolean = {true}, doOnCatch: () -> Boolean = {true}): HttpResult<T> =
    await(onError = { doOnCatch() }, isEmptyBody = { doOnShow() })

/**
 * Runs the call on the current thread (callers switch to Dispatchers.IO) and returns the envelope;
 * an HTTP error, an empty body or a code other than 200 throws CoroutineException.
 */
fun <T> Call<HttpResult<T>>.requestBody(): HttpResult<T> {
    val response = execute()
    val body = response.body()
    if (!response.isSuccessful || body == null || body.code != 200) {
        throw CoroutineException(body?.msg ?: response.message())
    }
    return body
}

fun CoroutineScope.launchCatch(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT,
                               fail:(suspend CoroutineScope.(Throwable)->Unit)? = null,
                               block:suspend CoroutineScope.()->Unit){
    // Catching Throwable also catches CancellationException, so fail runs on cancellation too.
    // Failures inside block never propagate to the scope.
    launch(context,start){
        try {
            block()
        }catch (t:Throwable){
            t.printStackTrace()
            fail?.invoke(this,t)
        }
    }
}

fun LifecycleOwner.lifecycleCoroutine(dispatcher:CoroutineDispatcher = Dispatchers.Main):CoroutineContext{
    val job = Job()
    // The fresh Job has no parent. Coroutines started with this context are its children, so
    // cancelling job cancels them all.
    val context =  dispatcher + job
    lifecycle.addObserver(object:DefaultLifecycleObserver{
        override fun onDestroy(owner: LifecycleOwner) {
            job.cancel()
            lifecycle.removeObserver(this)
        }
    })
    return context
}
