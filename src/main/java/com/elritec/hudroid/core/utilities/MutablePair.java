package com.elritec.hudroid.core.utilities;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Mutable class that stores a pair of objects together to be returned as a single object.
 * A pair may contain nulls.
 */
public class MutablePair<First, Second> implements Serializable {

    /**
     * The first object stored in this MutablePair.
     */
    public First first;

    /**
     * The second object stored in this MutablePair.
     */
    public Second second;

    /**
     * Constructs a new MutablePair.
     *
     * @param first the object that is stored at position 1
     * @param second the object that is stored at position 2
     */
    public MutablePair(First first, Second second) {
        // Serialization succeeds only when both values are serializable.
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // MutablePair.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        MutablePair<?, ?> other = (MutablePair<?, ?>) obj;
        return Objects.equal(first, other.first) && Objects.equal(second, other.second);
    }

    @Override
    public int hashCode() {
        // Equal pairs hash equally. The fields are public and mutable, so changing one while the
        // pair is a map key or set element makes later lookups miss it.
        return Objects.hashCode(first, second);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                        .add("first", first)
                        .add("second", second)
                        .toString();
    }
}
