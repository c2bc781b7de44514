package com.elritec.hudroid.core.utilities;

/**
 * Utility class for argument checking. This does not throw exceptions
 * it just returns true or false. Leaving it up to the caller to handle
 * properly. Similarly to Guava preconditions class.
 */
public final class Preconditions {

    private Preconditions() {
        // Defeats instantiation
    }

    /**
     * Checks if a given list of items are not null
     * @param items values to be checked against null
     * @return returns false if the list is empty, or has ANY null values in it
     */
    public static boolean isNotNull(Object... items) {
        // A bare null argument reaches loopCondition as a null array, so isNotNull(null) is false.
        return loopCondition(items, new Predicate<Object>() {
            @Override
            public Boolean call(Object item) {
                return item == null;
            }
        });
    }

    /**
     * Checks the instance type of the values to see if it's of the provided class
     * type.
     * @param clazz The class type we wish to check the items against.
     * @param items the items being checked
     * @return returns false if the list is empty, has ANY null values in it,
     * or ANY values that are not an instance of the class type being checked against.
     */
    public static <T> boolean isOfClass(final Class<T> clazz, Object... items) {
        // A null class gives false without checking the items.
        return clazz != null && loopCondition(items, new Predicate<Object>() {
            @Override
            public Boolean call(Object obj) {
                return obj == null || !clazz.isInstance(obj);
            }
        });
    }

    /**
     * Returns true for an item that fails the check, not for one that passes.
     */
    public interface Predicate<T> {
        Boolean call(T object);
    }

    /**
     * Loops through a set of values and calls the Predicate function
     * against each so that we may determine if there are any anomalies.
     * @param values the list of values we're checking
     * @param predicate the logic we will use to check the above the values with
     * @return returns false if the list is empty, or if the predicate returns true for ANY object.
     */
    private static <T> boolean loopCondition(T[] values, Predicate<T> predicate) {
        // A null array counts the same as an empty one.
        if (values == null || values.length == 0) return false;

        for (T value : values) {
            // Stops at the first failing item; later items are not checked.
            if (predicate.call(value)) return false;
        }

        return true;
    }

}
