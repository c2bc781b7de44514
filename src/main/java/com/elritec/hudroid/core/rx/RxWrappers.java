/*
 * Turns possibly missing results into RxJava 1 streams that either carry the value or fail with
 * IllegalArgumentException.
 */
package com.elritec.hudroid.core.rx;

import rx.Observable;
import rx.Single;

public class RxWrappers {
    /**
     * A null iterable fails the stream; an empty one completes with no items.
     */
    public static <T> Observable<T> wrapNonNullIterableIntoObservable(Iterable<T> t){
        return t == null
                ? Observable.<T>error(new IllegalArgumentException("Value not found"))
                : Observable.from(t);
    }
    
    public static <T> Single wrapNonNullValueIntoSingle(T t){
        return t == null
                ? Single.error(new IllegalArgumentException("Value not found"))
                : Single.just(t);
    }

    /**
     * Zero counts as found: 0 gives Single.just(0), while -1 gives the error.
     */
    public static Single wrapPositiveIntegerIntoSingle(int position){
        return position < 0
                ? Single.error(new IllegalArgumentException("Value not found"))
                : Single.just(position);
    }
}
