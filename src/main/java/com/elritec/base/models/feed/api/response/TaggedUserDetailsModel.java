/*
 * Represents a tagged user through the FeedUserDisplay interface while carrying only an id and a
 * name. getName and getId return those fields; every other getter returns a fixed empty string,
 * zero or false, and both setters do nothing. Equality, hash code and toString are built from
 * feedUserId and name only.
 */
package com.elritec.base.models.feed.api.response;

import android.content.Context;

import com.elritec.base.models.feed.internal.FeedUserDisplay;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TaggedUserDetailsModel implements FeedUserDisplay {
    public FeedUserIdDto feedUserId;
    public String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FeedUserIdDto getId() {
        return feedUserId;
    }

    /**
     * Returns "" rather than null, so this can stand in for any other display user where a string
     * is read.
     */
    @Override
    public String getInitials() {
        return "";
    }

    @Override
    public String getProfileImageUrl() {
        return "";
    }

    @Override
    public String getSchool() {
        return "";
    }

    @Override
    public String getClassLevel(Context context) {
        return "";
    }

    @Override
    public String getPosition() {
        return "";
    }

    @Override
    public String getJerseyNumber() {
        return "";
    }

    @Override
    public boolean isFollowed() {
        return false;
    }

    /**
     * Does nothing, so isFollowed keeps returning false after a call.
     */
    @Override
    public void setIsFollowed(boolean followed) {

    }

    @Override
    public long getFollowersCount() {
        return 0;
    }

    /**
     * Ignored as well; getFollowersCount stays 0.
     */
    @Override
    public void setFollowersCount(long followersCount) {

    }

    @Override
    public long getViewsCount() {
        return 0;
    }

    @Override
    public int getSportId() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaggedUserDetailsModel that = (TaggedUserDetailsModel) o;
        return Objects.equal(feedUserId, that.feedUserId)
                && Objects.equal(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(feedUserId, name);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("feedUserId", feedUserId)
                .add("name", name)
                .toString();
    }
}
