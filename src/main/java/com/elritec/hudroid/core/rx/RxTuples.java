/*
 * Static factories that build javatuples tuples inside Rx map steps, either growing a tuple by one
 * element or reading one element back out. Known values are captured when the factory is called,
 * and the emitted item becomes the last element. For example, pair(a) turns each emitted b into
 * (a, b), and quartet(t) turns each emitted d into (t0, t1, t2, d). first, second and third read
 * positions 0, 1 and 2 of a Triplet.
 */
package com.elritec.hudroid.core.rx;

import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Quintet;
import org.javatuples.Triplet;

import rx.functions.Func1;

public class RxTuples {
    /**
     * a and b stay the same for every call; only c comes from the stream.
     */
    public static <A, B, C> Func1<C, Triplet<A, B, C>> triplet(final A a, final B b){
        return new Func1<C, Triplet<A, B, C>>() {
            @Override
            public Triplet<A, B, C> call(C c) {
                return Triplet.with(a, b, c);
            }
        };
    }

    /**
     * Takes a and b from the pair, so a stream that already produced a Pair can be extended with
     * one more value.
     */
    public static <A, B, C> Func1<C, Triplet<A, B, C>> triplet(final Pair<A, B> pair){
        return new Func1<C, Triplet<A, B, C>>() {
            @Override
            public Triplet<A, B, C> call(C c) {
                return Triplet.with(pair.getValue0(), pair.getValue1(), c);
            }
        };
    }

    /**
     * Reads value0, for example to recover the first element after a chain that combined values.
     */
    public static <A> Func1<Triplet<A, ?, ?>, A> first(){
        return new Func1<Triplet<A, ?, ?>, A>() {
            @Override
            public A call(Triplet<A, ?, ?> triplet) {
                return triplet.getValue0();
            }
        };
    }

    public static <A, B> Func1<B, Pair<A, B>> pair(final A a){
        return new Func1<B, Pair<A, B>>() {
            @Override
            public Pair<A, B> call(B b) {
                return Pair.with(a, b);
            }
        };
    }

    /**
     * The triplet's three values come first and the emitted item becomes the fourth.
     */
    public static <A, B, C, D> Func1<D, Quartet<A, B, C, D>> quartet(final Triplet<A, B, C> triplet){
        return new Func1<D, Quartet<A, B, C, D>>() {
            @Override
            public Quartet<A, B, C, D> call(D d) {
                return Quartet.with(triplet.getValue0(), triplet.getValue1(), triplet.getValue2(), d);
            }
        };
    }

    /**
     * The quartet's four values come first and the emitted item becomes the fifth.
     */
    public static <A, B, C, D, E> Func1<E, Quintet<A, B, C, D, E>> quintet(final Quartet<A, B, C, D> quartet){
        return new Func1<E, Quintet<A, B, C, D, E>>() {
            @Override
            public Quintet<A, B, C, D, E> call(E e) {
                return Quintet.with(quartet.getValue0(), quartet.getValue1(), quartet.getValue2(), quartet.getValue3(), e);
            }
        };
    }

    /**
     * Reads value1 of the triplet.
     */
    public static <B> Func1<Triplet<?, B, ?>, B> second(){
        return new Func1<Triplet<?, B, ?>, B>() {
            @Override
            public B call(Triplet<?, B, ?> triplet) {
                return triplet.getValue1();
            }
        };
    }

    /**
     * Reads value2 of the triplet.
     */
    public static <C> Func1<Triplet<?, ?, C>, C> third(){
        return new Func1<Triplet<?, ?, C>, C>() {
            @Override
            public C call(Triplet<?, ?, C> triplet) {
                return triplet.getValue2();
            }
        };
    }
}
