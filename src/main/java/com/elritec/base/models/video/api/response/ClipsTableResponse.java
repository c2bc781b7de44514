/*
 * Wraps a clips list together with the columns to display and a highlightable flag. Validation
 * requires the wrapped list and then defers to that list's own validation.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

import static com.elritec.base.utilities.ValidationUtilsKt.logRequiredResponseFieldError;
import static com.elritec.base.utilities.ext.ClassExtensionsKt.callerId;

public class ClipsTableResponse implements Validatable {
    public ArrayList<String> displayColumns;
    public boolean highlightable;

    public ClipsListResponse clipsList;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // Returning early avoids calling validation on a null list; the display columns are not
        // checked.
        if (clipsList == null) {
            logRequiredResponseFieldError(callerId(this, "clipsList") + " Required field is null in response from " + endpoint, "clipsList", endpoint);
            return;
        }

        clipsList.validateResponse(endpoint);
    }
}
