package com.elritec.hudroid.highlighteditor.repositories;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.Observable;

import rx.functions.Action1;

public class BaseValueRepository<T> {

    private final BehaviorRelay mElements = BehaviorRelay.create();

    public BaseValueRepository() {
    }

    /**
     * Seeds the repo with a starting value; the no-argument constructor leaves it empty, so
     * hasValue() is false until update() is called.
     */
    public BaseValueRepository(T value) {
        mElements.call(value);
    }

    /**
     * Returns the current state of the value that this repo is managing
     *
     * NOTE: {@link #hasValue()} should be called before this is used to ensure that there is a current value being managed
     */
    public T getValue() {
        return (T)mElements.getValue();
    }

    public boolean hasValue() {
        return mElements.hasValue();
    }

    /**
     * Use this method when there is a need to update the current value being managed.
     * Update the value by calling the returned callback
     */
    public Action1 update() {
        // The returned callback writes straight into mElements, the same source
        // updatesObservable() reads from.
        return mElements;
    }

    /**
     * Call this method when there is a need to observe the values within this repo
     */
    public Observable updatesObservable() {
        return mElements.asObservable();
    }
}
