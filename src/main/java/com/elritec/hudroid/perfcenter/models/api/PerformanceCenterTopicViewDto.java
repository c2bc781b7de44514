/*
 * Plain data holder for a topic screen: follower count, topic name, follow flag and content items.
 */
package com.elritec.hudroid.perfcenter.models.api;

import java.util.List;

public class PerformanceCenterTopicViewDto {

    public PerformanceCenterTopicViewDto() {

    }

    public long followers;
    public String topic;
    public boolean followingTopic;
    public List<PerformanceCenterContentDto> contentItems;
}
