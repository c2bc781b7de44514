package com.elritec.hudroid.core.rx;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.functions.Func1;

public class RxRelays {
    /**
     * Return True if the passed in Relay currently has a value and that value is True
     */
    public static <T> Func1<T, Boolean> isTrue(final BehaviorRelay<Boolean> relay) {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T value) {
                // The input value is ignored, and only the relay's state at call time decides the
                // result.
                return relay.hasValue() && relay.getValue();
            }
        };
    }
}
