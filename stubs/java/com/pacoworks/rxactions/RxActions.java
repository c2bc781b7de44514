// Stand-in for com.pacoworks.rxactions.RxActions (pakoito RxActions, served only from JitPack):
// the act(..) overloads that run several RxJava 1 actions in order (on the same value, for Action1).
package com.pacoworks.rxactions;

import rx.functions.Action0;
import rx.functions.Action1;

public final class RxActions {

    private RxActions() {
    }

    @SafeVarargs
    public static <T> Action1<T> act(final Action1<? super T>... actions) {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                for (Action1<? super T> action : actions) {
                    action.call(value);
                }
            }
        };
    }

    /** Two actions on the same value (the library's fixed-arity form, which Kotlin callers can end with a lambda). */
    @SuppressWarnings("unchecked")
    public static <T> Action1<T> act(final Action1<? super T> first, final Action1<? super T> second) {
        return act(new Action1[]{first, second});
    }

    public static Action0 act(final Action0... actions) {
        return new Action0() {
            @Override
            public void call() {
                for (Action0 action : actions) {
                    action.call();
                }
            }
        };
    }
}
