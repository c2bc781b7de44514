/*
 * Holds one recommended highlight's details and gives it value equality, so two instances with the
 * same field contents are equal and hash alike. Equality uses all nine fields, and the hash code
 * is built from the same fields.
 */
package com.elritec.hudroid.feed.models.api;

import com.google.common.base.Objects;

public class HighlightRecommendationDto {
    public String id;
    public String title;
    public String url;
    public String thumbnailUrl;
    public String owner;
    public String ownerId;
    public String duration;
    public long views;
    public String reason;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HighlightRecommendationDto that = (HighlightRecommendationDto) o;

        // The primitive view count is compared directly, and each string goes through Guava's
        // null-tolerant Objects.equal, so two null fields match.
        if (views != that.views) return false;
        if (!Objects.equal(id, that.id)) return false;
        if (!Objects.equal(title, that.title)) return false;
        if (!Objects.equal(url, that.url)) return false;
        if (!Objects.equal(thumbnailUrl, that.thumbnailUrl)) return false;
        if (!Objects.equal(owner, that.owner)) return false;
        if (!Objects.equal(ownerId, that.ownerId)) return false;
        if (!Objects.equal(duration, that.duration)) return false;
        return Objects.equal(reason, that.reason);

    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal objects always get equal hash
        // codes; views is boxed to Long for the varargs call.
        return Objects.hashCode(id, title, url, thumbnailUrl, owner, ownerId, duration, views, reason);
    }

}
