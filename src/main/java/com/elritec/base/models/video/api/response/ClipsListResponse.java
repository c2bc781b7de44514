/*
 * Holds a total count and a list of clips, and validates them by checking that the list exists and
 * then validating each clip in turn.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.List;

import static com.elritec.base.utilities.ValidationUtilsKt.logRequiredResponseFieldError;
import static com.elritec.base.utilities.ext.ClassExtensionsKt.callerId;

public class ClipsListResponse implements Validatable {
    public int total;

    public List<ClipResponse> clips;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // A missing list is logged and validation ends here, because there are no clips to walk.
        if (clips == null) {
            logRequiredResponseFieldError(callerId(this, "clips") + " Required field is null in response from " + endpoint, "clips", endpoint);
            return;
        }

        // The total field is never compared with the list size, so the two can differ.
        for (ClipResponse response : clips) {
            response.validateResponse(endpoint);
        }
    }
}
