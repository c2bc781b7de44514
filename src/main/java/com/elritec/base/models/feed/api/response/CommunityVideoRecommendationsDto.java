/*
 * Wraps the community video recommendations list. validateResponse handles a missing list, and
 * otherwise runs each item's own check.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;
import com.elritec.base.utilities.ext.ClassExtensionsKt;

import java.util.List;

public class CommunityVideoRecommendationsDto implements Validatable {
    public List<CommunityVideoRecommendationDto> recommendations;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // A null list is sent to the logging helper with the caller id and endpoint rather than
        // thrown from here. An empty list passes with nothing to check.
        if(recommendations == null) {
            ValidationUtilsKt.logRequiredResponseFieldError(
                    ClassExtensionsKt.callerId(this, "recommendations") + " Required field is null in response from " + endpoint,
                    "recommendations",
                    endpoint
            );
        } else {
            for (CommunityVideoRecommendationDto dto : recommendations) {
                dto.validateResponse(endpoint);
            }
        }
    }
}
