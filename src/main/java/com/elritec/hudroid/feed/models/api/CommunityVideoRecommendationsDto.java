/*
 * Response wrapper holding a list of community video recommendations.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.List;

public class CommunityVideoRecommendationsDto {
    public List<CommunityVideoRecommendationDto> recommendations;
}
