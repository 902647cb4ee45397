/*
 * Observer that registers itself with its owner in the constructor and removes itself on
 * ON_DESTROY. A subclass overriding onDestroy must call super, or it stays registered.
 */
package loan.lifecycle;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

public abstract class SimpleLifecycleObserver implements BaseLifecycle {
    protected LifecycleOwner owner;

    public SimpleLifecycleObserver(@NonNull LifecycleOwner lifecycleOwner){
        owner = lifecycleOwner;
        bind(lifecycleOwner);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        unBind(owner);
    }
}
