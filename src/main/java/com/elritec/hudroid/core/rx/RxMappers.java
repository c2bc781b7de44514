package com.elritec.hudroid.core.rx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import uq.v_2;

import zw.b_2;
import zw.f_2;

public final class RxMappers {

    public static f_2<Throwable, String> toThrowableMessage(final String defaultMessage) {
        return new f_2<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                // The default is used only for a null message, and an empty message is passed
                // through as is.
                return (throwable.getMessage() == null)
                        ? defaultMessage
                        : throwable.getMessage();
            }
        };
    }

    public static f_2<Throwable, String> toThrowableMessage() {
        return toThrowableMessage("");
    }

    private RxMappers() {

    }

    public static <T extends Collection<?>> f_2<T, Integer> collectionToSize() {
        return new f_2<T, Integer>() {
            @Override
            public Integer call(T collection) {
                return collection.size();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Iterable, U> f_2<T, uw.f_2<U>> iterableToElements() {
        return new f_2<T, uw.f_2<U>>() {
            @Override
            public uw.f_2<U> call(T iterable) {
                return uw.f_2.L(iterable);
            }
        };
    }

    /**
     * Composes left to right: mapper runs first and its result feeds func.
     */
    public static <Old, New, T> f_2<Old, T> mapBefore(final f_2<Old, New> mapper, final f_2<New, T> func) {
        return new f_2<Old, T>() {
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
    public static <T> f_2<List<T>, List<T>> toCopiedList() {
        // The copy is shallow: later changes to the source list do not reach it, but the elements
        // are shared.
        return new f_2<List<T>, List<T>>() {
            public List<T> call(List<T> originalList) {
                return new ArrayList<>(originalList);
            }
        };
    }

    public static <T> f_2<Throwable, uw.f_2> toEmptyObsOnError(final b_2<? super Throwable> logAction) {
        return new f_2<Throwable, uw.f_2>() {
            @Override
            public uw.f_2 call(Throwable throwable) {
                // logAction may be null, and then the error is dropped without logging.
                if (logAction != null) {
                    logAction.call(throwable);
                }

                return uw.f_2.G();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> f_2<T, T> toIdentity() {
        return new f_2<T, T>() {
            @Override
            public T call(T t) {
                return t;
            }
        };
    }

    public static <T> f_2<T, v_2> toUnit() {
        return toValue(v_2.a);
    }

    /**
     * The input is ignored, and the same value instance is returned on every call.
     */
    public static <T, R> f_2<T, R> toValue(final R value) {
        return new f_2<T, R>() {
            @Override
            public R call(T t) {
                return value;
            }
        };
    }
}
