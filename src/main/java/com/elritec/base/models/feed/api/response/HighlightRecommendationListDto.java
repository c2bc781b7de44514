/*
 * List of highlight recommendations that validates by checking each item in order. An empty list
 * passes, and the first ValidationException from an item ends the loop.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

public class HighlightRecommendationListDto extends ArrayList<HighlightRecommendationDto> implements Validatable {
    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        for (HighlightRecommendationDto dto : this) {
            dto.validateResponse(endpoint);
        }
    }
}
