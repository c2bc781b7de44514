/*
 * Holds one highlight's details as plain public fields that callers assign and read directly.
 * Validation checks reelId alone, so a response whose other strings are null or whose numbers are
 * zero still passes.
 */
package com.elritec.base.models.highlights;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;

public class HighlightResponse implements Validatable {
    public String reelId;
    public String date;
    public String dateCreated;
    public String dateUpdated;
    public int categoryType;
    public String renderedUri;
    public String privateRenderedUri;
    public String thumbnailUri;
    public boolean isTopPlay;
    public boolean isPremium;
    public boolean isPublic;
    public long durationMs;
    public String opponentName;
    public String schoolName;
    public String season;
    public String shortenedUrl;
    public long sportId;
    public long views;
    public String premiumName;

    @Override
    public void validateResponse(final String url) throws ValidationException {
        // Throws ValidationException when reelId is null or empty, passing along this object, the
        // field name and the request url.
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, reelId, "reelId", url);
    }
}
