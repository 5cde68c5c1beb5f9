/*
 * A lazily created singleton wraps one PublishSubject, serialized so that post may be called from
 * several threads at once. Subscribers filter by class with ofType, so an event also reaches
 * subscribers of its supertypes; nothing is replayed to later subscribers.
 */
package com.ixlavan.kangxi.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post sends an event to everyone subscribed to its class at that moment.
 */
public class RxBus {
    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
