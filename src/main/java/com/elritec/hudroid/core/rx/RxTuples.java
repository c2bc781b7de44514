package com.elritec.hudroid.core.rx;

import dw.a_2;
import dw.b_2;
import dw.c_2;
import dw.d_2;

import zw.f_2;

public class RxTuples {
    /**
     * Fixes the first two elements now, and the emitted value fills the third slot.
     */
    public static <A, B, C> f_2<C, d_2<A, B, C>> triplet(final A a, final B b){
        return new f_2<C, d_2<A, B, C>>() {
            @Override
            public d_2<A, B, C> call(C c) {
                return d_2.o(a, b, c);
            }
        };
    }

    public static <A, B, C> f_2<C, d_2<A, B, C>> triplet(final a_2<A, B> pair){
        return new f_2<C, d_2<A, B, C>>() {
            @Override
            public d_2<A, B, C> call(C c) {
                return d_2.o(pair.l(), pair.m(), c);
            }
        };
    }

    /**
     * first, second and third read the triplet in the order triplet() builds it: a, b, then the
     * emitted value.
     */
    public static <A> f_2<d_2<A, ?, ?>, A> first(){
        return new f_2<d_2<A, ?, ?>, A>() {
            @Override
            public A call(d_2<A, ?, ?> triplet) {
                return triplet.j();
            }
        };
    }

    public static <A, B> f_2<B, a_2<A, B>> pair(final A a){
        return new f_2<B, a_2<A, B>>() {
            @Override
            public a_2<A, B> call(B b) {
                return a_2.o(a, b);
            }
        };
    }

    /**
     * Appends the emitted value as the fourth element, after the triplet's three.
     */
    public static <A, B, C, D> f_2<D, b_2<A, B, C, D>> quartet(final d_2<A, B, C> triplet){
        return new f_2<D, b_2<A, B, C, D>>() {
            @Override
            public b_2<A, B, C, D> call(D d) {
                return b_2.o(triplet.j(), triplet.l(), triplet.m(), d);
            }
        };
    }

    /**
     * Appends the emitted value as the fifth element, after the quartet's four.
     */
    public static <A, B, C, D, E> f_2<E, c_2<A, B, C, D, E>> quintet(final b_2<A, B, C, D> quartet){
        return new f_2<E, c_2<A, B, C, D, E>>() {
            @Override
            public c_2<A, B, C, D, E> call(E e) {
                return c_2.p(quartet.j(), quartet.l(), quartet.m(), quartet.n(), e);
            }
        };
    }

    public static <B> f_2<d_2<?, B, ?>, B> second(){
        return new f_2<d_2<?, B, ?>, B>() {
            @Override
            public B call(d_2<?, B, ?> triplet) {
                return triplet.l();
            }
        };
    }

    public static <C> f_2<d_2<?, ?, C>, C> third(){
        return new f_2<d_2<?, ?, C>, C>() {
            @Override
            public C call(d_2<?, ?, C> triplet) {
                return triplet.m();
            }
        };
    }
}
