package com.elritec.hudroid.core.rx;

import uw.f_2;
import uw.j_2;

public class RxWrappers {
    /**
     * Null gives the "Value not found" error, while an empty iterable is not an error.
     */
    public static <T> f_2<T> wrapNonNullIterableIntoObservable(Iterable<T> t){
        return t == null
                ? f_2.<T>H(new IllegalArgumentException("Value not found"))
                : f_2.L(t);
    }
    
    public static <T> j_2 wrapNonNullValueIntoSingle(T t){
        return t == null
                ? j_2.c(new IllegalArgumentException("Value not found"))
                : j_2.f(t);
    }

    /**
     * Zero is a valid position, and any negative value becomes the "Value not found" error.
     */
    public static j_2 wrapPositiveIntegerIntoSingle(int position){
        return position < 0
                ? j_2.c(new IllegalArgumentException("Value not found"))
                : j_2.f(position);
    }
}
