// Stand-in for com.pacoworks.rxfunctions.RxFunctions (pakoito RxFunctions, served only from JitPack):
// the not(..) combinator over RxJava 1 Func1 predicates.
package com.pacoworks.rxfunctions;

import rx.functions.Func1;

public final class RxFunctions {

    private RxFunctions() {
    }

    public static <T> Func1<T, Boolean> not(final Func1<T, Boolean> predicate) {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T value) {
                return !predicate.call(value);
            }
        };
    }
}
