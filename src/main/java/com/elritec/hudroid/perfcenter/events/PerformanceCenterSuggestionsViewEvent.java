/*
 * Carries the suggestions fetched for a content id; null suggestions mean the request failed.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSuggestionsViewDto;

public class PerformanceCenterSuggestionsViewEvent {
    public final String contentId;
    public final PerformanceCenterSuggestionsViewDto performanceCenterSuggestionsView;

    public PerformanceCenterSuggestionsViewEvent(String contentId, PerformanceCenterSuggestionsViewDto performanceCenterSuggestionsView) {
        this.contentId = contentId;
        this.performanceCenterSuggestionsView = performanceCenterSuggestionsView;
    }

    /**
     * The argument must be non-null, since equals is called on it; a null stored contentId makes
     * verify return false.
     */
    public boolean verify(String contentId) {
        return contentId.equals(this.contentId);
    }
}
