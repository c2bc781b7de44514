/*
 * Carries a list of highlight recommendations tied to one community content item.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;

public class RecommendedVideosInfoEvent {

    public CommunityContentId communityContentId;
    public HighlightRecommendationListDto recommendationsList;

    public RecommendedVideosInfoEvent(CommunityContentId communityContentId, HighlightRecommendationListDto recommendationsList) {
        this.communityContentId = communityContentId;
        this.recommendationsList = recommendationsList;
    }

    /**
     * Compares the stored content id with the requested one, so a receiver can ignore
     * recommendations for other items. The stored id must not be null.
     */
    public boolean verify(CommunityContentId communityContentId) {
        return this.communityContentId.equals(communityContentId);
    }
}
