/*
 * Wraps one CompositeDisposable, created with the manager and never replaced; add and clear
 * forward to it, so every subscription added since the last clear is ended by the next one.
 */
package com.ixlavan.kangxi.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects RxJava subscriptions so that one clear call ends them all.
 */
public class DisposableManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes every collected subscription; the manager can take new ones afterwards.
     */
    public void clear() {
        disposables.clear();
    }
}
