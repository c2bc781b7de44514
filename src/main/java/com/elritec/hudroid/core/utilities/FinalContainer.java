/*
 * A mutable holder for a single value, read and written through its public field.
 */
package com.elritec.hudroid.core.utilities;

public class FinalContainer<T> {
    public T object;
}
