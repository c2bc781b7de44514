/*
 * Category from an API response, validated to require a categoryId.
 */
package com.elritec.base.models.capture.api.response;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationException;
import com.elritec.base.utilities.ValidationUtilsKt;

public class Category implements Validatable {
    public boolean isDeleted;
    public String categoryId;

    @Override
    public void validateResponse(String name) throws ValidationException {
        // Hands the value, field name and caller's label to the shared check; its
        // ValidationException propagates.
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.categoryId, "categoryId", name);
    }
}
