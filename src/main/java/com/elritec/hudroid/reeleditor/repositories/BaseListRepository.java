package com.elritec.hudroid.reeleditor.repositories;

import hj.a_2;

import java.util.ArrayList;
import java.util.List;

import uw.f_2;

import zw.b_2;

public class BaseListRepository<T> {
    private final a_2 mElements;

    /**
     * The no-arg form seeds an empty ArrayList so getCurrentValue starts with a list. The other
     * constructor passes initialValue through unchanged.
     */
    public BaseListRepository(){
        mElements = a_2.k1();
        mElements.call(new ArrayList<>());
    }

    public BaseListRepository(List<T> initialValue){
        mElements = a_2.k1();
        mElements.call(initialValue);
    }

    public List<T> getCurrentValue(){
        return (List<T>) mElements.n1();
    }

    public boolean hasValue(){
        return mElements.o1();
    }

    public b_2 update(){
        return mElements;
    }

    public f_2 updatesObservable(){
        return mElements.c();
    }
}
