/*
 * Caches one SingleLiveEvent per class, and per class plus index, creating it on first request and
 * returning that same instance afterwards. The two maps are separate, so getEvent and
 * getIndexedEvent never hand back the same object for one class.
 */
package com.ixlavan.kangxi.mvvm.data;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.ixlavan.kangxi.bean.Resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds live data events per class, optionally indexed.
 */
public class LiveEventStore<T> {
    private Map<Class, SingleLiveEvent<Resource<T>>> liveEvents;
    private Map<Class, SparseArray<SingleLiveEvent>> indexedEvents;

    public LiveEventStore() {
        this.liveEvents = new HashMap<>();
        this.indexedEvents = new HashMap<>();
    }

    public MutableLiveData<Resource<T>> getEvent(Class<T> clazz, boolean singleMode) {
        // singleMode only counts on the first call for a class; later calls get the cached event
        // whatever flag they pass.
        if (liveEvents.containsKey(clazz))
            return liveEvents.get(clazz);
        SingleLiveEvent<Resource<T>> event = new SingleLiveEvent<>(singleMode);
        liveEvents.put(clazz, event);
        return event;
    }

    public MutableLiveData<Resource<T>> getIndexedEvent(Class<T> clazz, int index, boolean singleMode) {
        SparseArray<SingleLiveEvent> array = indexedEvents.get(clazz);
        if (array == null) {
            array = new SparseArray<>();
            indexedEvents.put(clazz, array);
        }
        SingleLiveEvent event = array.get(index);
        if (event == null) {
            event = new SingleLiveEvent<>(singleMode);
            array.put(index, event);
        }
        return event;
    }
}
