// Stand-in for com.pacoworks.rxpartialapplication.RxPartialAction (pakoito RxPartialApplication, served
// only from JitPack): binds the argument of an RxJava 1 action, giving an action that takes none.
package com.pacoworks.rxpartialapplication;

import rx.functions.Action0;
import rx.functions.Action1;

public final class RxPartialAction {

    private RxPartialAction() {
    }

    public static <A> Action0 apply(final Action1<A> action, final A value) {
        return new Action0() {
            @Override
            public void call() {
                action.call(value);
            }
        };
    }
}
