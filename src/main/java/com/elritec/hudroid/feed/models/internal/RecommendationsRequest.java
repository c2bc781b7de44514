/*
 * Holds the athlete ids to leave out of recommendations, storing the list reference it is given
 * without copying it.
 */
package com.elritec.hudroid.feed.models.internal;

import java.util.List;

public class RecommendationsRequest {

  public List<String> excludeAthleteIds;

  public RecommendationsRequest(List<String> excludeAthleteIds) {
    this.excludeAthleteIds = excludeAthleteIds;
  }
}
