package com.elritec.hudroid.core.rx;

import uq.v_2;

import uw.i_2;

import zw.b_2;
import zw.f_2;

import gk.RxActions2;

import ik.Partial;

public final class RxActions {
    private RxActions() {
    }

    /**
     * Runs action1 when func1 is true for the value, otherwise action2. func1 must not return
     * null, because the Boolean is unboxed.
     */
    public static <T> b_2 conditionalAction(
            final f_2<T, Boolean> func1,
            final b_2<T> action1,
            final b_2<T> action2
    ) {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                if (func1.call(t)) {
                    action1.call(t);
                } else {
                    action2.call(t);
                }
            }
        };
    }

    /**
     * Same as the three-argument form, but does nothing when func1 is false.
     */
    public static <T> b_2 conditionalAction(
            final f_2<T, Boolean> func1,
            final b_2<T> action1) {
        return new b_2<T>() {
            @Override public void call(T t) {
                if (func1.call(t)) {
                    action1.call(t);
                }
            }
        };
    }

    /**
     * Drops the incoming value and calls action with v_2.a instead.
     */
    public static <T> b_2 action0(final b_2 action) {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                action.call(v_2.a);
            }
        };
    }

    public static <T, U> b_2 mapBefore(final f_2<T, U> mapper,
                                       final b_2<U> action) {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // mapper runs first, and action only ever sees its result.
                action.call(mapper.call(t));
            }
        };
    }

    public static zw.a_2 actOnScheduler(final i_2 scheduler, final zw.a_2 action) {
        return new zw.a_2() {
            @Override
            public void call() {
                // A new worker is taken on every call and handed to unsubscribeWorker along with
                // the action.
                i_2.a_2 worker = scheduler.a();
                zw.a_2 scheduledAction = RxActions2.withUnsubscribe(action, unsubscribeWorker(worker));
                worker.b(scheduledAction);
            }
        };
    }

    public static <T> b_2 actOnScheduler(
            final i_2 scheduler,
            final b_2<T> action
    ) {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                i_2.a_2 worker = scheduler.a();
                // Partial.bind fixes t at call time, so the scheduled work uses this value even if
                // later calls pass others.
                zw.a_2 scheduledAction =
                        RxActions2.withUnsubscribe(
                                Partial.bind(action, t),
                                unsubscribeWorker(worker)
                        );
                worker.b(scheduledAction);
            }
        };
    }

    private static zw.a_2 unsubscribeWorker(final i_2.a_2 worker) {
        return new zw.a_2() {
            @Override
            public void call() {
                worker.unsubscribe();
            }
        };
    }
}
