/*
 * Named ArrayList of follow recommendations, giving that list a concrete class.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.ArrayList;

public class RecommendationsDto extends ArrayList<FollowRecommendationDisplay> {
}
