/*
 * A list of highlight responses that is itself Validatable, so the whole list can be checked in
 * one call.
 */
package com.elritec.base.models.highlights;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

public class HighlightResponseList extends ArrayList<HighlightResponse> implements Validatable {
    private static final long serialVersionUID = 106187714208202257L;

    @Override
    public void validateResponse(final String url) throws ValidationException {
        // Stops at the first highlight whose reelId fails; an empty list passes without error.
        for (final HighlightResponse highlight : this) {
            highlight.validateResponse(url);
        }
    }
}
