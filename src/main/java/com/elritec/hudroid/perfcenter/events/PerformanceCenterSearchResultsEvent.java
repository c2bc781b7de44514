/*
 * Carries the search results for one query, or null when the search failed, echoing the query so
 * results can be matched to the search that asked for them.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto;

public class PerformanceCenterSearchResultsEvent {
    public final String query;
    public final PerformanceCenterSearchResultsDto performanceCenterSearchResults;

    public PerformanceCenterSearchResultsEvent(String query, PerformanceCenterSearchResultsDto performanceCenterSearchResults) {
        this.query = query;
        this.performanceCenterSearchResults = performanceCenterSearchResults;
    }

    /**
     * Exact, case-sensitive match: results for "Drills" fail verify("drills").
     */
    public boolean verify(String query) {
        return query.equals(this.query);
    }
}
