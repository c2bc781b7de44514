package com.elritec.base.models.feed.api.response;

import java.util.List;

/**
 * Search response wrapper. A null athleteResults list is treated the same as an empty one.
 */
public class AthleteSearchResultsDto {
    public List<FollowSearchResultDisplay> athleteResults;

    /**
     * Returns true if the list of search results is null or empty
     */
    public boolean areResultsEmpty() {
        return athleteResults == null || athleteResults.isEmpty();
    }
}
