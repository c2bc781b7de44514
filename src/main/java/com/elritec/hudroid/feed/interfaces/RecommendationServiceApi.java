package com.elritec.hudroid.feed.interfaces;

import source.TeamSource;

/**
 * Highlight and athlete recommendations are both exposed through the same TeamSource type.
 */
public interface RecommendationServiceApi {
    TeamSource toHighlightRecommendationsObservable();
    TeamSource toAthleteRecommendationsObservable();
}
