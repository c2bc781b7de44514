/*
 * Image upload response whose validateResponse passes this object, the url value, its field name
 * and the caller's tag to the shared string-field validator, so only url is checked and id and
 * success are not.
 */
package com.elritec.base.models.profile.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;

public class ImageUploadResponse implements Validatable {
    public int id;
    public boolean success;
    public String url;

    @Override
    public void validateResponse(String tag) throws ValidationException {
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.url, "url", tag);
    }
}
