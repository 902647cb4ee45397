package loan.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val SCOPE_KEY = "loan.lifecycle.BaseViewModel.SCOPE_KEY"

/**
 * Kept in the view model's tag store, so onCleared closes it and every coroutine it started is cancelled.
 */
private class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope, Closeable {
    override fun close() = coroutineContext.cancel()
}

/**
 * Starts block on the main thread in this view model's scope. A failure goes to fail; cancelling the
 * returned job (or clearing the view model) does not.
 */
fun BaseViewModel.launch(block: suspend CoroutineScope.() -> Unit,
                         fail: (suspend CoroutineScope.(Throwable) -> Unit)? = null): Job {
    val scope = getTag<CloseableCoroutineScope>(SCOPE_KEY)
            ?: setTagIfAbsent(SCOPE_KEY, CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main))
    return scope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            t.printStackTrace()
            fail?.invoke(this, t)
        }
    }
}
