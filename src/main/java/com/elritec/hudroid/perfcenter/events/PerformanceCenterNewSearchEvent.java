/*
 * Carries a search query and whether it is a User or Auto search; the constructor takes the query
 * first, then the type.
 */
package com.elritec.hudroid.perfcenter.events;

public class PerformanceCenterNewSearchEvent {
    public final Type type;
    public final String query;

    public PerformanceCenterNewSearchEvent(String query, Type type) {
        this.type = type;
        this.query = query;
    }

    public enum Type {
        User,
        Auto
    }
}
