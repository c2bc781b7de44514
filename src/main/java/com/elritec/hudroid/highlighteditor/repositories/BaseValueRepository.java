package com.elritec.hudroid.highlighteditor.repositories;

import hj.a_2;

import uw.f_2;

import zw.b_2;

public class BaseValueRepository<T> {

    private final a_2 mElements = a_2.k1();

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
        return (T)mElements.n1();
    }

    public boolean hasValue() {
        return mElements.o1();
    }

    /**
     * Use this method when there is a need to update the current value being managed.
     * Update the value by calling the returned callback
     */
    public b_2 update() {
        // The returned callback writes straight into mElements, the same source
        // updatesObservable() reads from.
        return mElements;
    }

    /**
     * Call this method when there is a need to observe the values within this repo
     */
    public f_2 updatesObservable() {
        return mElements.c();
    }
}
