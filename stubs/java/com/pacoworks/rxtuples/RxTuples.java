// Stand-in for com.pacoworks.rxtuples.RxTuples (pakoito's RxTuples, served by no registry here): Rx
// functions that pack the values they receive into javatuples tuples.
package com.pacoworks.rxtuples;

import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Quintet;

import rx.functions.Func2;
import rx.functions.Func4;
import rx.functions.Func5;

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

    public static <A, B, C, D> Func4<A, B, C, D, Quartet<A, B, C, D>> toQuartet() {
        return new Func4<A, B, C, D, Quartet<A, B, C, D>>() {
            @Override
            public Quartet<A, B, C, D> call(A first, B second, C third, D fourth) {
                return Quartet.with(first, second, third, fourth);
            }
        };
    }

    public static <A, B, C, D, E> Func5<A, B, C, D, E, Quintet<A, B, C, D, E>> toQuintet() {
        return new Func5<A, B, C, D, E, Quintet<A, B, C, D, E>>() {
            @Override
            public Quintet<A, B, C, D, E> call(A first, B second, C third, D fourth, E fifth) {
                return Quintet.with(first, second, third, fourth, fifth);
            }
        };
    }
}
