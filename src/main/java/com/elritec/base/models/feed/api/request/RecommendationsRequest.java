/*
 * Request body listing the athlete ids to leave out of a recommendations call.
 */
package com.elritec.base.models.feed.api.request;

import java.util.List;

public class RecommendationsRequest {
    public List<String> excludeAthleteIds;

    public RecommendationsRequest(List<String> excludeAthleteIds) {
        this.excludeAthleteIds = excludeAthleteIds;
    }
}
