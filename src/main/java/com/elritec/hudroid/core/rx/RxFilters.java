package com.elritec.hudroid.core.rx;

import com.elritec.base.utilities.StringUtils;

import java.util.Collection;

import com.pacoworks.rxfunctions.RxFunctions;

import com.google.common.base.Optional;

import rx.functions.Func1;

/**
 * Factories for Func1 predicates over Booleans, collections, Strings, equality and TeamOptional
 * values.
 */
public final class RxFilters {

    private RxFilters() {}

    /**
     * A filter that passes a Boolean input through unchanged.
     *
     * @return a Func1 that returns its input
     */
    public static Func1 identity() {
        return RxMappers.toIdentity();
    }

    /**
     * Determines if a collection is empty
     *
     * @return a Func1 that compares the collections
     * size to 0 and returns true if equal, false otherwise
     */
    public static <T extends Collection<?>> Func1 isCollectionEmpty() {
        // Built from isCollectionNotEmpty through Filters.not, so both share one size test.
        return RxFunctions.not(isCollectionNotEmpty());
    }

    /**
     * Determines if a collection is not empty
     *
     * @return a Func1 that compares the collections
     * size to 0 and returns true if not equal, false otherwise
     */
    public static <T extends Collection<?>> Func1 isCollectionNotEmpty() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T input) {
                // A null collection throws NullPointerException instead of returning false.
                return input.size() > 0;
            }
        };
    }

    /**
     * A filter that checks if the source is equal to another Object.
     *
     * @param itObj the second object to compare with .equals
     * @return a Func1 that compares an Object and another using .equals,
     * and returns true if both values are equal, false if otherwise
     */
    public static <T> Func1<T, Boolean> isEquals(final T itObj) {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T input) {
                // equals is called on the input, so a null input throws NullPointerException; a
                // null itObj gives false for any non-null input.
                return input.equals(itObj);
            }
        };
    }

    /**
     * A filter that checks if the source is not equal to another Object.
     *
     * @param itObj the second object to compare with .equals
     * @return a Func1 that compares an Object and another using .equals,
     * and returns true if both values are NOT equal, false if otherwise
     */
    public static <T> Func1 isNotEquals(T itObj) {
        return RxFunctions.not(isEquals(itObj));
    }

    /**
     * A filter that determines the presence of an Optional item
     *
     * @return a Func1 that evaluates an Optional of type
     * Object and returns true if the Optional has a value, false otherwise.
     */
    public static Func1 isPresent() {
        return new Func1<Optional, Boolean>() {
            @Override
            public Boolean call(Optional optional) {
                // A null optional throws NullPointerException.
                return optional.isPresent();
            }
        };
    }

    /**
     * A filter which determines whether a String is empty.
     *
     * @return a Func1 that evaluates a String and returns true if the String is empty
     */
    public static Func1 isStringEmpty() {
        return new Func1<String, Boolean>() {
            @Override
            public Boolean call(String text) {
                return StringUtils.isEmpty(text);
            }
        };
    }

    /**
     * A filter which interprets an empty String as invalid input.
     *
     * @return a Func1 that evaluates a String and returns true if the String is not null and not empty
     */
    public static Func1 isStringNotEmpty() {
        return new Func1<String, Boolean>() {
            @Override
            public Boolean call(String text) {
                return StringUtils.isNotEmpty(text);
            }
        };
    }

    /**
     * Returns a Func1 that can be used to invert a boolean. Example usage:
     * 'return input -> input.map(RxFilters.negation())'.
     *
     * @return a Func1 that when passed a boolean value, outputs the negation of that value
     */
    public static Func1 negation() {
        return new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean input) {
                // Unboxing a null Boolean throws NullPointerException.
                return !input;
            }
        };
    }
}
