/*
 * Plain data holder for an author screen: owner, topic filter names, follow flag and content
 * items.
 */
package com.elritec.hudroid.perfcenter.models.api;

import java.util.List;

public class PerformanceCenterAuthorViewDto {
    public PerformanceCenterContentItemOwnerDto contentItemOwner;
    public List<String> topicFilters;
    public boolean isFollowingAuthor;
    public List<PerformanceCenterContentDto> contentItems;
}
