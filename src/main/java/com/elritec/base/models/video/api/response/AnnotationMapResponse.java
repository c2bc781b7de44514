/*
 * Validates a two-level map from string keys to string keys to lists of annotations. It walks
 * every outer value, then every inner list, and hands each annotation to its own validation. A
 * null at either map level is reported through the required-field logger, and that branch is
 * skipped so the walk goes on with its siblings.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;
import java.util.HashMap;

import static com.elritec.base.utilities.ValidationUtilsKt.logRequiredResponseFieldError;
import static com.elritec.base.utilities.ext.ClassExtensionsKt.callerId;

/**
 * Response object for annotations data
 */
public class AnnotationMapResponse extends HashMap<String, HashMap<String, ArrayList<AnnotationResponse>>> implements Validatable {
    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // Only the values are checked here; the string keys at both levels are never inspected.
        for (HashMap<String, ArrayList<AnnotationResponse>> hashMap : this.values()) {
            if (hashMap == null) {
                logRequiredResponseFieldError(callerId(this, "value") + " Required field is null in response from " + endpoint, "value", endpoint);
                // Skipping here keeps one null entry from stopping validation of the remaining
                // outer entries.
                continue;
            }

            for (ArrayList<AnnotationResponse> annotationResponses : hashMap.values()) {
                if (annotationResponses == null) {
                    logRequiredResponseFieldError(callerId(this, "annotationResponses") + " Required field is null in response from " + endpoint, "annotationResponses", endpoint);
                    continue;
                }

                for (AnnotationResponse annotationResponse : annotationResponses) {
                    // Each annotation checks its own required field, so any ValidationException
                    // comes from that call.
                    annotationResponse.validateResponse(endpoint);
                }
            }
        }

    }
}
