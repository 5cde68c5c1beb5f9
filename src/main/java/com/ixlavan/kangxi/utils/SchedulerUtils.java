/*
 * Supplies a transformer that places a stream's subscription on the io scheduler and its
 * downstream callbacks on the Android main thread, so callers pass it to compose instead of
 * repeating both calls.
 */
package com.ixlavan.kangxi.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {

    /**
     * For compose: the work runs on the io scheduler, the results arrive on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn sets where the source runs and observeOn where later work runs, so
                // operators added after compose also run on the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
