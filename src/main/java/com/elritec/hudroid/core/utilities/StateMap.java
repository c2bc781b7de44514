/*
 * Stores at most one object per Class key in a HashMap and returns them by class, either wrapped
 * in a Guava Optional or cast directly.
 */
package com.elritec.hudroid.core.utilities;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Optional;

/**
 * Class that keeps track of objects and allows
 * us to retrieve them by class.
 */
public class StateMap {
    private Map<Class, Object> mState = new HashMap<>();

    public void put(Object object) {
        // Keys by runtime class, so a subclass instance is not found under its parent class, and a
        // later object of the same class replaces the earlier one.
        mState.put(object.getClass(), object);
    }

    public void put(Class klass, Object object) {
        mState.put(klass, object);
    }

    public StateMap(Object...objects) {
        for (Object object : objects) {
            put(object);
        }
    }

    public void clear() {
        mState.clear();
    }

    public <T> Optional get(final Class<T> klass) {
        return Optional.fromNullable(mState.get(klass));
    }

    public <T> T getOrThrow(final Class<T> klass) {
        Optional result = get(klass);
        if (result.isPresent()) {
            return (T) result.get();
        }

        // Reached for absent keys, including a key stored with a null object.
        throw new RuntimeException(String.format("Object for %s does not exist in state", klass.getName()));
    }
}
