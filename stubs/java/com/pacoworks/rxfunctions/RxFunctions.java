// Stand-in for com.pacoworks.rxfunctions.RxFunctions (pakoito RxFunctions, served only from JitPack):
// the not/and/or combinators over RxJava 1 Func1 predicates.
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

    @SafeVarargs
    public static <T> Func1<T, Boolean> and(final Func1<? super T, Boolean>... predicates) {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T value) {
                for (Func1<? super T, Boolean> predicate : predicates) {
                    if (!predicate.call(value)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    @SafeVarargs
    public static <T> Func1<T, Boolean> or(final Func1<? super T, Boolean>... predicates) {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T value) {
                for (Func1<? super T, Boolean> predicate : predicates) {
                    if (predicate.call(value)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
