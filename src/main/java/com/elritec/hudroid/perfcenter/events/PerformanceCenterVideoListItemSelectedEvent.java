/*
 * Carries a selected content item's id and title, the content type it came from, and a slot
 * number.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

public class PerformanceCenterVideoListItemSelectedEvent {
    public final String contentId;
    public final String contentTitle;
    public final PerformanceCenterContentDto.PerformanceCenterContentDtoType origin;
    public final int slot;

    /**
     * Shorthand that sets slot to 0, matching the default used by the author and topic events.
     */
    public PerformanceCenterVideoListItemSelectedEvent(String contentId, String contentTitle, PerformanceCenterContentDto.PerformanceCenterContentDtoType origin) {
        this(contentId, contentTitle, origin, 0);
    }

    /**
     * No argument is checked, so a null id, title or origin is stored as given.
     */
    public PerformanceCenterVideoListItemSelectedEvent(String contentId, String contentTitle, PerformanceCenterContentDto.PerformanceCenterContentDtoType origin, int slot) {
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.origin = origin;
        this.slot = slot;
    }
}
