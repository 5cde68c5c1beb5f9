package com.ixlavan.kangxi.mvvm.data;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that, in single mode, sends only new updates after subscription.
 * <p>
 * In single mode this LiveData only calls the observer if there's an explicit call to setValue()
 * or setNullValue() that has not been delivered yet.
 * <p>
 * Note that in single mode only one observer is going to be notified of changes.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * Set by setValue in single mode and cleared by the first wrapped observer that receives the
     * value, so each value is handed on at most once.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    private final boolean singleMode;

    /**
     * Fixed for the life of the instance; false makes this behave like a plain MutableLiveData.
     */
    public SingleLiveEvent(boolean singleMode) {
        this.singleMode = singleMode;
    }

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (singleMode) {
            if (hasActiveObservers()) {
                Log.d("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
            }
            // Observe the internal MutableLiveData
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(@Nullable T t) {
                    // Only the first wrapper to see a pending value consumes it. Other observers
                    // are skipped, and so is a late subscriber that gets the last value replayed.
                    if (pending.compareAndSet(true, false)) {
                        observer.onChanged(t);
                    }
                }
            });
        } else {
            super.observe(owner, observer);
        }
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        if (singleMode) {
            // Must come before super.setValue, which calls active observers right away.
            pending.set(true);
        }
        super.setValue(t);
    }

    /**
     * Sets a null value.
     */
    @MainThread
    public void setNullValue() {
        setValue(null);
    }
}
