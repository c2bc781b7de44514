/*
 * Adapts a follow recommendation to the FeedUserDisplay interface. The public fields hold the raw
 * recommendation, and the getters map them onto the interface, some as fixed values. The follow
 * state and follower count can be changed in place through the setters. Initials are computed
 * lazily from name and cached, and equals and hashCode cover every field plus the initials.
 */
package com.elritec.hudroid.feed.models.api;

import android.content.Context;

import com.google.common.base.Objects;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.feed.models.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.util.FeedUserStringFormatter;

public class FollowRecommendationDisplay implements FeedUserDisplay {

    public FeedUserIdDto feedUserId;
    public double score;
    public boolean isBaselineRecommendation;

    public String id;
    public String url;
    public String imageUrl;
    public String name;
    public String jersey;
    public String classLevel;
    public String positions;
    public long views;
    public long highlights;
    public String school;
    public boolean isFollowing;
    public long followers;

    /**
     * Cache for getInitials: null means not yet computed, while "" is a cached result for an empty
     * name.
     */
    private String _initials;

    @Override
    public int getSportId() {
        // Always -1, the same value FollowSearchResultDisplay returns when it has no sport id.
        return -1;
    }

    @Override
    public FeedUserIdDto getId() {
        return feedUserId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getInitials() {
        // After the first call the cached value stays, even if name changes later.
        if (_initials != null) return _initials;
        // A null or empty name yields "" instead of calling the formatter.
        _initials = StringUtils.isEmpty(name) ? "" : FeedUserStringFormatter.getInitials(this.name);
        return _initials;
    }

    @Override
    public String getPosition() {
        return positions;
    }

    @Override
    public long getFollowersCount() {
        return followers;
    }

    @Override
    public void setFollowersCount(long value) {
        this.followers = value;
    }

    @Override
    public long getViewsCount() {
        return views;
    }

    @Override
    public String getProfileImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean isFollowed() {
        return isFollowing;
    }

    @Override
    public void setIsFollowed(boolean value) {
        isFollowing = value;
    }

    @Override
    public String getSchool() {
        return school;
    }

    @Override
    public String getJerseyNumber() {
        return jersey;
    }

    @Override
    public String getClassLevel(Context context) {
        // The context is unused; classLevel is returned exactly as stored.
        return classLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FollowRecommendationDisplay that = (FollowRecommendationDisplay) o;
        // Includes the mutable isFollowing and followers fields, so toggling follow state changes
        // equality and the hash code; an instance mutated while it sits in a hash-based collection
        // won't be found again. Calling getInitials() here also fills that cache. Double.compare
        // treats NaN scores as equal to each other.
        return views == that.views &&
                highlights == that.highlights &&
                isFollowing == that.isFollowing &&
                followers == that.followers &&
                isBaselineRecommendation == that.isBaselineRecommendation &&
                Double.compare(that.score, score) == 0 &&
                Objects.equal(id, that.id) &&
                Objects.equal(feedUserId, that.feedUserId) &&
                Objects.equal(url, that.url) &&
                Objects.equal(imageUrl, that.imageUrl) &&
                Objects.equal(name, that.name) &&
                Objects.equal(jersey, that.jersey) &&
                Objects.equal(classLevel, that.classLevel) &&
                Objects.equal(positions, that.positions) &&
                Objects.equal(school, that.school) &&
                Objects.equal(getInitials(), that.getInitials());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal objects hashing alike.
        return Objects.hashCode(id, feedUserId, url, imageUrl, name, jersey, classLevel, positions, views, highlights, school, isFollowing,
                followers, isBaselineRecommendation, score, getInitials());
    }
}
