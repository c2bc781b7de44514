/*
 * Keeps the latest List in a BehaviorRelay, which replays its current value to each new
 * subscriber. Producers push new lists through update(); readers call getCurrentValue() or
 * subscribe to updatesObservable(). The no-argument constructor seeds an empty list.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.util;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import rx.functions.Action1;

/**
 * Wrapper class for {@link BehaviorRelay} that provides a cached List in the underlying BehaviorRelay
 */
public class BaseListRepository<T> {
    private final BehaviorRelay<List<T>> mElements = BehaviorRelay.create();

    public BaseListRepository() {
        mElements.call(new ArrayList<T>());
    }

    public BaseListRepository(List<T> list) {
        mElements.call(list);
    }

    public List<T> getCurrentValue() {
        return mElements.getValue();
    }

    public Action1<List<T>> update() {
        return mElements;
    }

    public Observable<List<T>> updatesObservable() {
        return mElements.asObservable();
    }
}
