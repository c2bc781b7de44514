/*
 * Carries one content item and the id it was requested with; the item is null when the fetch
 * failed.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

public class PerformanceCenterContentEvent {
    public final String contentId;
    public final PerformanceCenterContentDto performanceCenterContent;

    public PerformanceCenterContentEvent(String contentId, PerformanceCenterContentDto performanceCenterContent) {
        this.contentId = contentId;
        this.performanceCenterContent = performanceCenterContent;
    }

    /**
     * verify("x") is true only if the stored contentId is exactly "x"; passing null throws
     * NullPointerException.
     */
    public boolean verify(String contentId) {
        return contentId.equals(this.contentId);
    }
}
