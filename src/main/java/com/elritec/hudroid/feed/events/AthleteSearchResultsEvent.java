/*
 * Pairs a search query with the results returned for it, so a receiver can check that the results
 * belong to the query it asked for.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.AthleteSearchResultsDto;

public class AthleteSearchResultsEvent {

    public final String query;
    public final AthleteSearchResultsDto feedSearchResults;

    public AthleteSearchResultsEvent(String query, AthleteSearchResultsDto feedSearchResults) {
        this.query = query;
        this.feedSearchResults = feedSearchResults;
    }

    /**
     * Null-safe match: a null argument matches only when the stored query is also null; otherwise
     * String equality decides.
     */
    public boolean verify(String query) {
        return query != null ? query.equals(this.query) : this.query == null;
    }
}
