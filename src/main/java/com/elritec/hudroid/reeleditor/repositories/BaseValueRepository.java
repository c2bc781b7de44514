/*
 * Single-value counterpart of the list store: a BehaviorRelay is seeded in the constructor,
 * written through the Action1 from update, read with getCurrentValue, and watched through
 * updatesObservable, which replays the latest value to each new subscriber.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.Observable;

import rx.functions.Action1;

public class BaseValueRepository<T> {
    private final BehaviorRelay mElements;

    public BaseValueRepository(T initialValue){
        mElements = BehaviorRelay.create();
        mElements.call(initialValue);
    }

    public T getCurrentValue(){
        return (T) mElements.getValue();
    }

    public boolean hasValue(){
        return mElements.hasValue();
    }

    /**
     * The relay itself is returned, so each value given to call replaces the stored one and
     * reaches all current subscribers.
     */
    public Action1 update(){
        return mElements;
    }

    public Observable<T> updatesObservable(){
        return mElements.asObservable();
    }
}
