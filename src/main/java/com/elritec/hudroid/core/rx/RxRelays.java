package com.elritec.hudroid.core.rx;

import hj.a_2;

import zw.f_2;

public class RxRelays {
    /**
     * Return True if the passed in Relay currently has a value and that value is True
     */
    public static <T> f_2<T, Boolean> isTrue(final a_2<Boolean> relay) {
        return new f_2<T, Boolean>() {
            @Override
            public Boolean call(T value) {
                // The input value is ignored, and only the relay's state at call time decides the
                // result.
                return relay.o1() && relay.n1();
            }
        };
    }
}
