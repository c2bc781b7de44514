/*
 * Static combinators for RxJava 1 Action1: invoking a Void action, branching between two actions
 * by a predicate, and mapping the input before passing it on. The returned actions evaluate their
 * functions on every call, not once when built.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.util;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Utility class for working with Action1
 *
 */
public class RxActions {
    private RxActions() {
        // non-instantiable
    }

    public static void callAct(Action1<Void> action) {
        // Null is the only value a Void can hold.
        action.call(null);
    }

    public static <T> Action1<T> conditionalAction(Func1<T, Boolean> condition, Action1<T> ifAction, Action1<T> elseAction) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // A null Boolean from the condition throws on unboxing.
                if (condition.call(t)) {
                    ifAction.call(t);
                } else {
                    elseAction.call(t);
                }
            }
        };
    }

    public static <T, U> Action1<T> mapBefore(Func1<T, U> mapper, Action1<U> action) {
       return new Action1<T>() {
           @Override
           public void call(T t) {
               action.call(mapper.call(t));
           }
       };
    }
}
