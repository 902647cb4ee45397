/*
 * ViewModel base class that holds a thread-safe keyed store of objects and closes any Closeable
 * entries when the ViewModel is cleared. setTagIfAbsent keeps the first value stored under each
 * key. Once the ViewModel is cleared, setTagIfAbsent also closes whatever value it returns, so
 * objects added late do not stay open.
 */
package loan.lifecycle;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unused")
public abstract class BaseViewModel extends ViewModel {

    @Nullable
    private final ConcurrentHashMap<String, Object> store;

    /**
     * volatile so that the flag set in closeAll is seen by setTagIfAbsent running on another
     * thread.
     */
    private volatile boolean cleared = false;

    public BaseViewModel() {
        this.store = new ConcurrentHashMap<>();
    }

    @CallSuper
    @Override
    protected void onCleared() {
        closeAll();
    }

    @MainThread
    private void closeAll() {
        // Set before the loop, so a concurrent setTagIfAbsent that stores a value after the loop
        // has passed still closes it itself.
        cleared = true;
        if (store != null) {
            for (Object value : store.values()) {
                closeIfCloseable(value);
            }
        }
    }

    <T> T setTagIfAbsent(String key, T newValue) {
        // The existing value wins, and the discarded newValue is not closed. ConcurrentHashMap
        // throws NullPointerException on a null key or value.
        T previous = (T) store.putIfAbsent(key, newValue);
        T result = previous == null ? newValue : previous;
        if (cleared) {
            closeIfCloseable(result);
        }
        return result;
    }

    <T> T getTag(String key) {
        // Unchecked cast; if the caller asks for the wrong type, the ClassCastException surfaces
        // at the caller.
        return (T) store.get(key);
    }

    private static void closeIfCloseable(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                // The IOException is rethrown unchecked, which ends closeAll's loop before the
                // remaining values are closed.
                throw new RuntimeException(e);
            }
        }
    }
}
