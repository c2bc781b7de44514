package com.elritec.playback.ui.deprecated.internal.util;

import e.o.b.a_2;

import java.util.ArrayList;
import java.util.List;

import o.f_2;
import o.p.b_2;

/**
 * A simple state repository for Lists that can notify subscribers of updates.
 */
public class BaseListRepository<T> {

    private final a_2<List<T>> mElements;

    public BaseListRepository() {
        // Keeps the latest value, so late subscribers still receive it.
        mElements = a_2.l1();

        // Publish a non-null value upon subscription
        mElements.call(new ArrayList<T>());
    }

    /**
     * The given list is published without copying, and subscribers receive it first.
     */
    public BaseListRepository(List<T> existingElements) {
        mElements = a_2.l1();
        mElements.call(existingElements);
    }

    /**
     * The latest published list itself, not a copy.
     */
    public List<T> getCurrentValue() {
        return mElements.o1();
    }

    /**
     * Returns the store itself, so callers publish a new list by calling it, the same way the
     * constructors do.
     */
    public b_2<List<T>> update() {
        return mElements;
    }

    public f_2<List<T>> updatesObservable() {
        return mElements.c();
    }
}
