/*
 * Carries the author view fetched for one author id, or null when that request failed.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterAuthorViewDto;

public class PerformanceCenterAuthorViewEvent {
    public final String authorId;
    public final PerformanceCenterAuthorViewDto performanceCenterAuthorView;

    public PerformanceCenterAuthorViewEvent(String authorId, PerformanceCenterAuthorViewDto performanceCenterAuthorView) {
        this.authorId = authorId;
        this.performanceCenterAuthorView = performanceCenterAuthorView;
    }

    /**
     * Calls equals on the argument, so a null argument throws NullPointerException, while a null
     * stored id just yields false.
     */
    public boolean verify(String authorId) {
        return authorId.equals(this.authorId);
    }
}
