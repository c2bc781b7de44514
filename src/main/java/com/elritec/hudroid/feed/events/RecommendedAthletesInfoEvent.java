/*
 * Carries one set of recommended athletes as received, with no key for matching it to a request.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.RecommendationsDto;

public class RecommendedAthletesInfoEvent {

    public RecommendationsDto recommendationsList;

    public RecommendedAthletesInfoEvent(RecommendationsDto recommendationsList) {
        this.recommendationsList = recommendationsList;
    }
}
