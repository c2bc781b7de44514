/*
 * Plain data holder for the explore screen: content owners, featured topics and four content lists
 * (featured, most viewed, most recent, top rated).
 */
package com.elritec.hudroid.perfcenter.models.api;

import java.util.List;

public class PerformanceCenterExploreViewDto {

    public PerformanceCenterExploreViewDto() {

    }

    public List<PerformanceCenterContentItemOwnerDto> contentItemOwners;
    public List<PerformanceCenterContentDto> consolidatedFeaturedContent;
    public List<String> featuredTopics;
    public List<PerformanceCenterContentDto> mostViewedContent;
    public List<PerformanceCenterContentDto> mostRecentContent;
    public List<PerformanceCenterContentDto> topRatedContent;

}
