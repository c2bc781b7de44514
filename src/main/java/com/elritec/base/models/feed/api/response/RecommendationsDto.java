/*
 * A list of FollowRecommendationDisplay entries whose validation checks every entry against the
 * given endpoint.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

public class RecommendationsDto extends ArrayList<FollowRecommendationDisplay> implements Validatable {
    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // The first entry that throws ends the loop, so later entries go unchecked; an empty list
        // passes.
        for (FollowRecommendationDisplay display : this) {
            display.validateResponse(endpoint);
        }
    }
}
