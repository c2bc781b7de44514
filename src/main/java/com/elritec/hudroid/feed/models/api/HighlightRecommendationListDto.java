/*
 * Named ArrayList of highlight recommendations, giving that list a concrete class type.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.ArrayList;

public class HighlightRecommendationListDto extends ArrayList<HighlightRecommendationDto> {
}
