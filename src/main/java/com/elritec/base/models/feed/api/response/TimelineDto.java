/*
 * A list of HydratedFeedContentDto items that validates by delegating to each item with the same
 * endpoint.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

public class TimelineDto extends ArrayList<HydratedFeedContentDto> implements Validatable {
    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // Stops at the first ValidationException; an empty timeline always validates.
        for (HydratedFeedContentDto content : this) {
            content.validateResponse(endpoint);
        }
    }
}
