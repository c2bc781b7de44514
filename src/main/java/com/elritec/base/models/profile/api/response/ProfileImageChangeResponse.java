/*
 * Profile image change response with capitalized field names; validateResponse hands only the Uri
 * value, its field name and the tag to the shared string-field validator, so ImageId, LargeUri and
 * Path go unchecked.
 */
package com.elritec.base.models.profile.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;

public class ProfileImageChangeResponse implements Validatable {
    public int ImageId;
    public String LargeUri;
    public String Path;
    public String Uri;

    @Override
    public void validateResponse(String tag) throws ValidationException {
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.Uri, "Uri", tag);
    }
}
