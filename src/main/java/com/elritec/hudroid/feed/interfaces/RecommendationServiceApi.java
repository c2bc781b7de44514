package com.elritec.hudroid.feed.interfaces;

import rx.functions.Func1;

/**
 * Highlight and athlete recommendations are both exposed through the same Func1 type.
 */
public interface RecommendationServiceApi {
    Func1 toHighlightRecommendationsObservable();
    Func1 toAthleteRecommendationsObservable();
}
