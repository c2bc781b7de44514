package com.elritec.hudroid.reeleditor.repositories;

import hj.a_2;

import uw.f_2;

import zw.b_2;

/**
 * Same shape as BaseListRepository but holds a single T, seeded from the constructor argument.
 */
public class BaseValueRepository<T> {
    private final a_2 mElements;

    public BaseValueRepository(T initialValue){
        mElements = a_2.k1();
        mElements.call(initialValue);
    }

    public T getCurrentValue(){
        return (T) mElements.n1();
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
