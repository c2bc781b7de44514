/*
 * Holds one clip's id, its angles and a string-to-string map, and on validation passes only clipId
 * to the shared not-null-or-empty helper.
 */
package com.elritec.base.clients.api.playbook.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;

import java.util.HashMap;
import java.util.List;

public class PlaybookClipResponse implements Validatable {
    public String clipId;
    public List<PlaybookClipAngleResponse> clipAngles;
    public HashMap<String, String> breakdownData;

    @Override
    public void validateResponse(String errorString) throws ValidationException {
        // Only clipId is checked, so clipAngles and breakdownData can still be null after
        // validation succeeds and callers must test them.
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.clipId, "clipId", errorString);
    }
}
