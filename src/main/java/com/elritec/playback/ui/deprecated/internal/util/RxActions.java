package com.elritec.playback.ui.deprecated.internal.util;

import o.p.b_2;
import o.p.f_2;

/**
 * A set of utility methods that make dealing with {@link b_2}s more procedural less functional.
 */
public class RxActions {

    /**
     * Calls the action with a null value.
     */
    public static void callAct(b_2 action) {
        // For actions that ignore their argument, like the pauseVideo().call(null) in
        // VideoPlayerManager.unregister.
        action.call(null);
    }

    /**
     * Returns an action that follows act1 if the predicate holds for the value, otherwise act2.
     *
     * @param act1 Branch A to follow if the result of predicate is true
     * @param act2 Branch B to follow if the result of predicate is false
     */
    public static <T> b_2<T> conditionalAction(final f_2<T, Boolean> predicate, final b_2<T> act1,
            final b_2<T> act2) {

        // The predicate runs once per value, and exactly one branch gets that same value. A null
        // result from the predicate throws on unboxing.
        return new b_2<T>() {
            @Override
            public void call(final T next) {
                if (predicate.call(next)) {
                    act1.call(next);
                } else {
                    act2.call(next);
                }
            }
        };
    }

    /**
     * Applies a function to an object before feeding it to a b_2. Equivalent to a Function followed by an Action, or
     * two Actions separated by a function.
     *
     * @param action The action to receive the mapped value
     */
    public static <T, U> b_2<T> mapBefore(final f_2<T, U> mapFunction, final b_2<U> action) {
        // The function runs first, and its result goes to the action unchecked, even when it is
        // null.
        return new b_2<T>() {
            @Override
            public void call(final T next) {
                action.call(mapFunction.call(next));
            }
        };
    }

    /**
     * Prevents instantiation.
     */
    private RxActions() {

    }
}
