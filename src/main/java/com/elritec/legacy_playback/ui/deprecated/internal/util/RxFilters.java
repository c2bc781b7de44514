package com.elritec.legacy_playback.ui.deprecated.internal.util;

import rx.functions.Func1;

/**
 * Utility class for Func1 instances useful as filters.
 */
public class RxFilters {
    private RxFilters() {
        // non-initializable
    }

    /**
     * @return a Func1 which returns the value passed in
     */
    public static Func1<Boolean, Boolean> identity() {
        // Used as a filter, this passes only true values. A null input is returned as null.
        return new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean x) {
                return x;
            }
        };
    }
}
