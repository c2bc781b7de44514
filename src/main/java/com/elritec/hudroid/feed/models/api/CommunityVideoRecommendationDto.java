/*
 * Describes one recommended community video: title, reason, thumbnail, owner details and ids, a
 * textual duration, a view count, a creation date, and video sources keyed by an integer.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.feed.models.api.items.CommunityContentIdDto;

import java.util.Date;
import java.util.Map;

public class CommunityVideoRecommendationDto {
    public String title;
    public String reason;
    public String thumbnailUrl;
    public CommunityVideoOwnerDetailsDto ownerDetails;
    public String shortenedUrlId;
    public String duration;
    public long views;
    public Map<Integer, String> videoSources;
    public FeedUserIdDto ownerId;
    public CommunityContentIdDto communityContentId;
    public Date dateCreated;
}
