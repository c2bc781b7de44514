// Stand-in for com.pacoworks.sealedunions.generic.GenericUnions (pakoito's RxSealedUnions, served by no
// registry here): factories of unions that keep the held value and the index of its side.
package com.pacoworks.sealedunions.generic;

import com.pacoworks.sealedunions.Union2;
import com.pacoworks.sealedunions.Union3;
import com.pacoworks.sealedunions.Union4;

import rx.functions.Action1;
import rx.functions.Func1;

public final class GenericUnions {
    private GenericUnions() {
    }

    public static <A, B> Union2.Factory<A, B> doubletFactory() {
        return new Union2.Factory<A, B>() {
            public Union2<A, B> first(A value) { return new Held<>(0, value); }
            public Union2<A, B> second(B value) { return new Held<>(1, value); }
        };
    }

    public static <A, B, C> Union3.Factory<A, B, C> tripletFactory() {
        return new Union3.Factory<A, B, C>() {
            public Union3<A, B, C> first(A value) { return new Held<>(0, value); }
            public Union3<A, B, C> second(B value) { return new Held<>(1, value); }
            public Union3<A, B, C> third(C value) { return new Held<>(2, value); }
        };
    }

    public static <A, B, C, D> Union4.Factory<A, B, C, D> quartetFactory() {
        return new Union4.Factory<A, B, C, D>() {
            public Union4<A, B, C, D> first(A value) { return new Held<>(0, value); }
            public Union4<A, B, C, D> second(B value) { return new Held<>(1, value); }
            public Union4<A, B, C, D> third(C value) { return new Held<>(2, value); }
            public Union4<A, B, C, D> fourth(D value) { return new Held<>(3, value); }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class Held<A, B, C, D> implements Union2<A, B>, Union3<A, B, C>, Union4<A, B, C, D> {
        private final int side;
        private final Object value;

        Held(int side, Object value) {
            this.side = side;
            this.value = value;
        }

        private void run(Action1... actions) {
            actions[side].call(value);
        }

        private <R> R map(Func1... maps) {
            return (R) maps[side].call(value);
        }

        public void continued(Action1<A> a, Action1<B> b) { run(a, b); }
        public <R> R join(Func1<A, R> a, Func1<B, R> b) { return map(a, b); }
        public void continued(Action1<A> a, Action1<B> b, Action1<C> c) { run(a, b, c); }
        public <R> R join(Func1<A, R> a, Func1<B, R> b, Func1<C, R> c) { return map(a, b, c); }
        public void continued(Action1<A> a, Action1<B> b, Action1<C> c, Action1<D> d) { run(a, b, c, d); }
        public <R> R join(Func1<A, R> a, Func1<B, R> b, Func1<C, R> c, Func1<D, R> d) { return map(a, b, c, d); }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Held)) return false;
            Held other = (Held) o;
            return side == other.side && (value == null ? other.value == null : value.equals(other.value));
        }

        @Override
        public int hashCode() {
            return 31 * side + (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return "Union{" + side + ": " + value + "}";
        }
    }
}
