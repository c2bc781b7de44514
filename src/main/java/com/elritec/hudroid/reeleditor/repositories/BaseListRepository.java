/*
 * Wraps a BehaviorRelay that holds the latest list of items. Callers push whole new lists through
 * the Action1 from update, read the latest list with getCurrentValue, and subscribe through
 * updatesObservable, where each new subscriber first gets the current list.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import rx.functions.Action1;

public class BaseListRepository<T> {
    private final BehaviorRelay mElements;

    public BaseListRepository(){
        mElements = BehaviorRelay.create();
        // Seeding an empty list makes hasValue true from the start, and readers get an empty list
        // rather than nothing.
        mElements.call(new ArrayList<>());
    }

    public BaseListRepository(List<T> initialValue){
        mElements = BehaviorRelay.create();
        mElements.call(initialValue);
    }

    public List<T> getCurrentValue(){
        return (List<T>) mElements.getValue();
    }

    public boolean hasValue(){
        return mElements.hasValue();
    }

    public Action1 update(){
        return mElements;
    }

    public Observable<List<T>> updatesObservable(){
        return mElements.asObservable();
    }
}
