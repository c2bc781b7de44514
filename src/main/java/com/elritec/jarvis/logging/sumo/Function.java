/*
 * Names a usage-log function; an enum satisfies it through its built-in name().
 */
package com.elritec.jarvis.logging.sumo;

public interface Function {

    @Override
    boolean equals(Object other);

    @Override
    int hashCode();

    String name();

    @Override
    String toString();
}
