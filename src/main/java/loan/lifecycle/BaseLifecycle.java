/*
 * Lifecycle observer interface whose default methods are all empty, so implementers override only
 * the events they need. bind and unBind add this object to, or remove it from, the owner's
 * Lifecycle. While it is added, the annotated methods receive the matching events through the
 * lifecycle library's annotation dispatch.
 */
package loan.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public interface BaseLifecycle extends LifecycleObserver {

    default void bind(@NonNull LifecycleOwner lifecycleOwner){
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    default void unBind(@NonNull LifecycleOwner lifecycleOwner){
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    /**
     * Receives every event, together with its owner, in addition to the matching event-specific
     * method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    default void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    default void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    default void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    default void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    default void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    default void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    default void onDestroy() {
    }
}
