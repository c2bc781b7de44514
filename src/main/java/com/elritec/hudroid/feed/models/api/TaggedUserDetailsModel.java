/*
 * Minimal record for a tagged person that meets the FeedUserDisplay contract with only an id and a
 * name. Equality, hashing and toString use just those two fields. Every other display getter
 * returns a fixed empty string, zero or false. Both setters ignore their argument, so follow state
 * and follower counts set on it never stick.
 */
package com.elritec.hudroid.feed.models.api;

import android.content.Context;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.hudroid.feed.models.internal.FeedUserDisplay;

public class TaggedUserDetailsModel implements FeedUserDisplay {
    public FeedUserIdDto feedUserId;
    public String name;

    /**
     * Fields are public and are assigned directly by whoever creates the instance.
     */
    public TaggedUserDetailsModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaggedUserDetailsModel that = (TaggedUserDetailsModel) o;

        // Null-tolerant comparison, so two instances whose ids and names are both null are equal.
        if (!Objects.equal(feedUserId, that.feedUserId)) return false;
        return Objects.equal(name, that.name);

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

    @Override
    public FeedUserIdDto getId() {
        return feedUserId;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns an empty string instead of deriving initials from name, unlike UserDetailsDisplay,
     * which computes them from its name.
     */
    @Override
    public String getInitials() {
        return "";
    }

    @Override
    public String getPosition() {
        return "";
    }

    @Override
    public long getFollowersCount() {
        return 0;
    }

    /**
     * Discards the value; getFollowersCount keeps returning 0 afterwards.
     */
    @Override
    public void setFollowersCount(long followersCount) {

    }

    @Override
    public String getProfileImageUrl() {
        return "";
    }

    @Override
    public boolean isFollowed() {
        return false;
    }

    /**
     * Discards the value; isFollowed stays false.
     */
    @Override
    public void setIsFollowed(boolean isFollowed) {

    }

    /**
     * Returns 0 for the sport, whereas UserDetailsDisplay returns -1 when its sport id is empty.
     */
    @Override
    public int getSportId() {
        return 0;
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
    public String getJerseyNumber() {
        return "";
    }

    @Override
    public long getViewsCount() {
        return 0;
    }
}
