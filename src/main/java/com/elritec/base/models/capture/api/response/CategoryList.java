/*
 * List of response categories validated as a whole by checking each element.
 */
package com.elritec.base.models.capture.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CategoryList extends ArrayList<Category> implements Validatable {
    @Override
    public void validateResponse(String name) throws ValidationException {
        // Stops at the first category that throws; an empty list passes.
        for (Category category: this) {
            category.validateResponse(name);
        }
    }
}
