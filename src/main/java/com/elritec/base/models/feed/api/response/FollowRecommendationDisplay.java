/*
 * Follow recommendation for one user, used both as a FeedUserDisplay and as a validated response
 * item. Most getters return the public fields unchanged. getInitials derives and caches initials
 * from name, getSportId returns -1, and validateResponse checks only id. equals and hashCode cover
 * every field plus the initials.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import android.content.Context;

import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;
import com.elritec.base.utilities.feed.FeedUserStringFormatter;

import com.google.common.base.Objects;

public class FollowRecommendationDisplay implements FeedUserDisplay, Validatable {
    public String id;
    public FeedUserIdDto feedUserId;
    public String url;
    public String imageUrl;
    public String name;
    public String classLevel;
    public String jersey;
    public String positions;
    public long views;
    public long highlights;
    public String school;
    public boolean isFollowing;
    public long followers;
    public boolean isBaselineRecommendation;
    public double score;

    /**
     * Cache for getInitials, where null means not yet computed.
     */
    private String _initials;

    @Override
    public FeedUserIdDto getId() {
        return feedUserId;
    }

    @Override
    public String getProfileImageUrl() {
        return imageUrl;
    }

    /**
     * Computed once from name, and an empty name gives an empty string. Later changes to name do
     * not change a cached value.
     */
    @Override
    public String getInitials() {
        if (_initials != null) {
            return _initials;
        }

        if (StringUtils.isEmpty(name)) {
            _initials = "";
        } else {
            _initials = FeedUserStringFormatter.getInitials(name);
        }
        return _initials;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The context is not used, and the raw classLevel string is returned.
     */
    @Override
    public String getClassLevel(Context context) {
        return classLevel;
    }

    @Override
    public String getJerseyNumber() {
        return jersey;
    }

    @Override
    public String getPosition() {
        return positions;
    }

    @Override
    public String getSchool() {
        return school;
    }

    @Override
    public long getViewsCount() {
        return views;
    }

    @Override
    public long getFollowersCount() {
        return followers;
    }

    @Override
    public boolean isFollowed() {
        return isFollowing;
    }

    /**
     * Both setters change fields that equals and hashCode read. An instance kept in a hash set, or
     * used as a map key, must be removed before calling them and added back afterwards.
     */
    @Override
    public void setIsFollowed(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public void setFollowersCount(long followers) {
        this.followers = followers;
    }

    /**
     * Always -1, since this class holds no sport id.
     */
    @Override
    public int getSportId() {
        return -1;
    }

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, id, "id", endpoint);
    }

    /**
     * The getClass comparison means a subclass never equals this class. Double.compare treats a
     * NaN score as equal to NaN and keeps 0.0 and -0.0 apart. Calling getInitials fills the
     * initials cache on both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FollowRecommendationDisplay that = (FollowRecommendationDisplay) o;

        if (views != that.views) return false;
        if (highlights != that.highlights) return false;
        if (isFollowing != that.isFollowing) return false;
        if (followers != that.followers) return false;
        if (isBaselineRecommendation != that.isBaselineRecommendation) return false;
        if (Double.compare(that.score, score) != 0) return false;
        if (!Objects.equal(id, that.id)) return false;
        if (!Objects.equal(feedUserId, that.feedUserId))
            return false;
        if (!Objects.equal(url, that.url))
            return false;
        if (!Objects.equal(imageUrl, that.imageUrl))
            return false;
        if (!Objects.equal(name, that.name))
            return false;
        if (!Objects.equal(jersey, that.jersey))
            return false;
        if (!Objects.equal(classLevel, that.classLevel))
            return false;
        if (!Objects.equal(positions, that.positions)) return false;
        if (!Objects.equal(school, that.school))
            return false;
        return Objects.equal(getInitials(), that.getInitials());

    }

    /**
     * Hashes the same fields that equals compares, with primitives boxed, so equal objects hash
     * alike.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id, feedUserId, url, imageUrl, name, jersey, classLevel, positions, views, highlights, school, isFollowing, followers, isBaselineRecommendation, score, getInitials());
    }
}
