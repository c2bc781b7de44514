/*
 * Static factories that wrap RxJava 1 actions in new ones: branching on a predicate, discarding
 * the input, mapping before acting, and running an action on a fresh worker of a given scheduler.
 * The class has a private constructor and cannot be instantiated.
 */
package com.elritec.hudroid.core.rx;

import kotlin.Unit;

import rx.Scheduler;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import com.pacoworks.rxpartialapplication.RxPartialAction;

public final class RxActions {
    private RxActions() {
    }

    /**
     * Evaluates the predicate once per value and routes the value to exactly one of the two
     * actions; a null Boolean from func1 throws when unboxed.
     */
    public static <T> Action1<T> conditionalAction(
            final Func1<T, Boolean> func1,
            final Action1<T> action1,
            final Action1<T> action2
    ) {
        return new Action1<T>() {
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
     * With no else branch, values that fail the predicate are silently dropped.
     */
    public static <T> Action1<T> conditionalAction(
            final Func1<T, Boolean> func1,
            final Action1<T> action1) {
        return new Action1<T>() {
            @Override public void call(T t) {
                if (func1.call(t)) {
                    action1.call(t);
                }
            }
        };
    }

    /**
     * Drops the incoming value and calls action with Unit.INSTANCE instead.
     */
    public static <T> Action1<T> action0(final Action1 action) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                action.call(Unit.INSTANCE);
            }
        };
    }

    /**
     * Applies mapper first and passes its result on; an exception in mapper means the action is
     * never called.
     */
    public static <T, U> Action1<T> mapBefore(final Func1<T, U> mapper,
                                       final Action1<U> action) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                action.call(mapper.call(t));
            }
        };
    }

    /**
     * Each invocation creates a new worker and combines the action with a step that unsubscribes
     * that worker, so every worker serves one run and is then released.
     */
    public static Action0 actOnScheduler(final Scheduler scheduler, final Action0 action) {
        return new Action0() {
            @Override
            public void call() {
                Scheduler.Worker worker = scheduler.createWorker();
                Action0 scheduledAction = com.pacoworks.rxactions.RxActions.act(action, unsubscribeWorker(worker));
                worker.schedule(scheduledAction);
            }
        };
    }

    /**
     * RxPartialAction binds the value received at call time, so the scheduled action uses that
     * exact value later on the scheduler's thread, followed by unsubscribing the worker.
     */
    public static <T> Action1<T> actOnScheduler(
            final Scheduler scheduler,
            final Action1<T> action
    ) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                Scheduler.Worker worker = scheduler.createWorker();
                Action0 scheduledAction =
                        com.pacoworks.rxactions.RxActions.act(
                                RxPartialAction.apply(action, t),
                                unsubscribeWorker(worker)
                        );
                worker.schedule(scheduledAction);
            }
        };
    }

    /**
     * Unsubscribing lets the scheduler free the worker's resources once the single scheduled
     * action has finished.
     */
    private static Action0 unsubscribeWorker(final Scheduler.Worker worker) {
        return new Action0() {
            @Override
            public void call() {
                worker.unsubscribe();
            }
        };
    }
}
