package com.elritec.playback.ui.deprecated.internal.util;

import o.p.f_2;

/**
 * RxJava functions for boolean -> boolean transitions.
 */
public class RxFilters {

    /**
     * Returns a function that maps each value to itself.
     */
    public static f_2<Boolean, Boolean> identity() {
        // Returns each value unchanged, null included. It fits anywhere a Boolean-to-Boolean
        // function is needed, such as the predicate of conditionalAction.
        return new f_2<Boolean, Boolean>() {
            @Override
            public Boolean call(final Boolean evt) {
                return evt;
            }
        };
    }

    /**
     * Prevents instantiation.
     */
    private RxFilters() {

    }

}
