// Stand-in for com.pacoworks.rxtuples.RxTuples (pakoito's RxTuples, served by no registry here): Rx
// functions that pack the values they receive into javatuples tuples.
package com.pacoworks.rxtuples;

import org.javatuples.Pair;

import rx.functions.Func2;

public final class RxTuples {
    private RxTuples() {
    }

    public static <A, B> Func2<A, B, Pair<A, B>> toPair() {
        return new Func2<A, B, Pair<A, B>>() {
            @Override
            public Pair<A, B> call(A first, B second) {
                return Pair.with(first, second);
            }
        };
    }
}
