/*
 * Wraps athlete search results; areResultsEmpty treats a null list the same as an empty one.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.List;

public class AthleteSearchResultsDto {

    public List<FollowSearchResultDisplay> athleteResults;

    public boolean areResultsEmpty() {
        return athleteResults == null || athleteResults.isEmpty();
    }
}
