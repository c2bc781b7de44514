/*
 * Carries one athlete search query string as a public, final value.
 */
package com.elritec.hudroid.feed.events;

public class AthleteSearchEvent {

    public final String query;

    public AthleteSearchEvent(String query) {
        this.query = query;
    }
}
