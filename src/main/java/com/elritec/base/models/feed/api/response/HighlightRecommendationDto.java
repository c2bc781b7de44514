/*
 * Recommended highlight with id, title, URLs, owner and ownerId strings, duration, view count and
 * a reason. equals and hashCode compare every field, so two items that differ only in reason or
 * views are distinct.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;

import com.google.common.base.Objects;

public class HighlightRecommendationDto implements Validatable {
    public String id;
    public String title;
    public String url;
    public String thumbnailUrl;
    public String owner;
    public String ownerId;
    public String duration;
    public long views;
    public String reason;

    /**
     * Only id is passed to the not-null-or-empty string check, and the other fields go unchecked
     * here.
     */
    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, id, "id", endpoint);
    }

    /**
     * The getClass comparison keeps subclasses unequal. Strings compare null-safely through
     * Guava's Objects.equal, so two null titles match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HighlightRecommendationDto that = (HighlightRecommendationDto) o;

        if (views != that.views) return false;
        if (!Objects.equal(id, that.id)) return false;
        if (!Objects.equal(title, that.title)) return false;
        if (!Objects.equal(url, that.url))
            return false;
        if (!Objects.equal(thumbnailUrl, that.thumbnailUrl))
            return false;
        if (!Objects.equal(owner, that.owner))
            return false;
        if (!Objects.equal(ownerId, that.ownerId))
            return false;
        if (!Objects.equal(duration, that.duration))
            return false;
        return Objects.equal(reason, that.reason);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, title, url, thumbnailUrl, owner, ownerId, duration, views, reason);
    }
}
