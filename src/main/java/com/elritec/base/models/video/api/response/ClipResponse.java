/*
 * Holds one clip's id, original order, breakdown key/value data, angles and highlighted user ids.
 * It validates the clip by requiring a non-empty clip id.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.elritec.base.utilities.ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty;

public class ClipResponse implements Validatable {
    public String clipId;
    public int originalOrder;
    public HashMap<String, String> breakdownData;
    public List<ClipAngleResponse> clipAngles;
    public ArrayList<Long> highlightedUsers;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // The clip angles are not validated from here, so an empty angle id inside a clip goes
        // unchecked.
        validateStringFieldIsNotNullOrEmpty(this, clipId, "clipId", endpoint);
    }
}
