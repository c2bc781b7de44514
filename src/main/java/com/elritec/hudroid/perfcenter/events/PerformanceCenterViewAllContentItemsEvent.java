/*
 * Wraps a list of content items; the list reference is stored as given, so later changes to that
 * list show through the event.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import java.util.List;

public class PerformanceCenterViewAllContentItemsEvent {
    public final List<PerformanceCenterContentDto> contentItems;

    public PerformanceCenterViewAllContentItemsEvent(List<PerformanceCenterContentDto> contentItems) {
        this.contentItems = contentItems;
    }
}
