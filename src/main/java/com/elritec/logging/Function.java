/*
 * Marks a usage-log function; enums such as Log.CoreFunctions satisfy it through their built-in
 * name().
 */
package com.elritec.logging;

public interface Function {
    public abstract boolean equals(Object obj);

    public abstract int hashCode();

    public abstract String name();

    public abstract String toString();
}
