/*
 * Carries the topic view for one topic plus a slot number; the view is null when the fetch failed.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterTopicViewDto;

public class PerformanceCenterTopicViewEvent {
    public final String topic;
    public final PerformanceCenterTopicViewDto performanceCenterTopicView;
    public final int slot;

    /**
     * Defaults slot to 0, and this is the form PerformanceCenterController uses.
     */
    public PerformanceCenterTopicViewEvent(String topic, PerformanceCenterTopicViewDto dto) {
        this(topic, dto, 0);
    }

    public PerformanceCenterTopicViewEvent(String topic, PerformanceCenterTopicViewDto dto, int slot) {
        this.topic = topic;
        this.performanceCenterTopicView = dto;
        this.slot = slot;
    }

    /**
     * Matches on the exact topic string only; the slot plays no part in the comparison.
     */
    public boolean verify(String topic) {
        return topic.equals(this.topic);
    }
}
