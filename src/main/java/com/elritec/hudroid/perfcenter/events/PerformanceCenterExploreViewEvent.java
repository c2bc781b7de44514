/*
 * Carries the explore view result, which is null when the request failed; with no request key
 * stored there is no verify method.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterExploreViewDto;

public class PerformanceCenterExploreViewEvent {
    public final PerformanceCenterExploreViewDto performanceCenterExploreView;

    public PerformanceCenterExploreViewEvent(PerformanceCenterExploreViewDto performanceCenterExploreView) {
        this.performanceCenterExploreView = performanceCenterExploreView;
    }
}
