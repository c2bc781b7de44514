/*
 * Static factories for small RxJava 1 Func1 functions used in map, flatMap and onErrorResumeNext
 * chains. They cover reading a throwable's message, getting a collection's size, flattening an
 * iterable, composing two functions, copying a list, turning an error into an empty Observable,
 * and returning the input or a fixed value. Each call returns a new function object that holds
 * only its captured arguments.
 */
package com.elritec.hudroid.core.rx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import rx.functions.Action1;
import rx.functions.Func1;

public final class RxMappers {

    public static Func1<Throwable, String> toThrowableMessage(final String defaultMessage) {
        return new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                // A null message falls back to the default; for example, new RuntimeException()
                // with the default "Failed" yields "Failed".
                return (throwable.getMessage() == null)
                        ? defaultMessage
                        : throwable.getMessage();
            }
        };
    }

    public static Func1<Throwable, String> toThrowableMessage() {
        return toThrowableMessage("");
    }

    /**
     * The private constructor prevents instantiation of this static holder.
     */
    private RxMappers() {

    }

    public static <T extends Collection<?>> Func1<T, Integer> collectionToSize() {
        return new Func1<T, Integer>() {
            @Override
            public Integer call(T collection) {
                return collection.size();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Iterable, U> Func1<T, rx.Observable<U>> iterableToElements() {
        return new Func1<T, rx.Observable<U>>() {
            @Override
            public rx.Observable<U> call(T iterable) {
                // Used in flatMap to turn one emitted Iterable into a stream of its elements.
                // Because the raw Iterable is unchecked, the element type U is not verified.
                return rx.Observable.from(iterable);
            }
        };
    }

    /**
     * Applies mapper first, then func. For example, if mapper returns a string's length and func
     * doubles it, "abc" becomes 3 and then 6.
     */
    public static <Old, New, T> Func1<Old, T> mapBefore(final Func1<Old, New> mapper, final Func1<New, T> func) {
        return new Func1<Old, T>() {
            @Override
            public T call(Old t) {
                New newObj = mapper.call(t);
                T mappedObj = func.call(newObj);

                return mappedObj;
            }
        };
    }

    /**
     * Copies the passed in list to a new list
     * This method is useful for actions that act on the entire passed in list as opposed to each list-item
     */
    public static <T> Func1<List<T>, List<T>> toCopiedList() {
        return new Func1<List<T>, List<T>>() {
            public List<T> call(List<T> originalList) {
                // The new list is independent, so later adds or removes on either list do not
                // affect the other. The elements themselves are shared.
                return new ArrayList<>(originalList);
            }
        };
    }

    /**
     * Meant for onErrorResumeNext. It logs the error when logAction is non-null, then ends the
     * stream with no items and no error.
     */
    public static <T> Func1<Throwable, rx.Observable> toEmptyObsOnError(final Action1<? super Throwable> logAction) {
        return new Func1<Throwable, rx.Observable>() {
            @Override
            public rx.Observable call(Throwable throwable) {
                if (logAction != null) {
                    logAction.call(throwable);
                }

                return rx.Observable.empty();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Func1<T, T> toIdentity() {
        return new Func1<T, T>() {
            @Override
            public T call(T t) {
                return t;
            }
        };
    }

    public static <T> Func1<T, Unit> toUnit() {
        // Maps every item to Kotlin's Unit singleton, so only the fact that an emission happened
        // is kept.
        return toValue(Unit.INSTANCE);
    }

    /**
     * The value is captured once and returned for every input.
     */
    public static <T, R> Func1<T, R> toValue(final R value) {
        return new Func1<T, R>() {
            @Override
            public R call(T t) {
                return value;
            }
        };
    }
}
