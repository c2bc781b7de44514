/*
 * Names a usage-log operation; an enum satisfies it through its built-in name().
 */
package com.elritec.jarvis.logging.sumo;

public interface Operation {
    @Override
    boolean equals(Object other);

    @Override
    int hashCode();

    String name();

    @Override
    String toString();
}
