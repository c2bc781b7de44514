/*
 * Search result for one user, exposed as a FeedUserDisplay. Every data field is private, and only
 * the follow flag and the follower count have setters. The getters format the rest: the first
 * position only, the school joined with city and state, the sport id parsed to an int, and
 * initials cached from name. Class level, jersey and views are not held, so fixed empty or zero
 * values are returned.
 */
package com.elritec.base.models.feed.api.response;

import android.content.Context;
import android.text.TextUtils;

import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.feed.FeedUserStringFormatter;

import java.util.List;

public class FollowSearchResultDisplay implements FeedUserDisplay {
    private FeedUserIdDto feedUserId;
    private String url;
    private String imageUrl;
    private String name;
    private String userId;
    private String schoolName;
    private String schoolCity;
    private String schoolState;
    private List<String> positions;
    private String sportId;
    private long followersCount;
    private boolean isFollowing;
    private String mInitials;

    @Override
    public FeedUserIdDto getId() {
        return feedUserId;
    }

    @Override
    public String getProfileImageUrl() {
        return imageUrl;
    }

    /**
     * Cached after the first call, and an empty name caches an empty string.
     */
    @Override
    public String getInitials() {
        if (mInitials != null) {
            return mInitials;
        }

        if (StringUtils.isEmpty(name)) {
            mInitials = "";
        } else {
            mInitials = FeedUserStringFormatter.getInitials(name);
        }
        return mInitials;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getClassLevel(Context context) {
        return "";
    }

    @Override
    public String getJerseyNumber() {
        return "";
    }

    /**
     * Returns the first position, or an empty string when the list is null or empty.
     */
    @Override
    public String getPosition() {
        return positions == null || positions.isEmpty() ? "" : positions.get(0);
    }

    @Override
    public String getSchool() {
        return FeedUserStringFormatter.getSchoolDisplayString(schoolName, schoolCity, schoolState);
    }

    @Override
    public long getViewsCount() {
        return 0;
    }

    @Override
    public long getFollowersCount() {
        return followersCount;
    }

    @Override
    public boolean isFollowed() {
        return isFollowing;
    }

    @Override
    public void setIsFollowed(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public void setFollowersCount(long followersCount) {
        this.followersCount = followersCount;
    }

    /**
     * A null or empty sportId gives -1, and "4" gives 4. A non-numeric value makes Integer.valueOf
     * throw NumberFormatException.
     */
    @Override
    public int getSportId() {
        return TextUtils.isEmpty(sportId) ? -1 : Integer.valueOf(sportId);
    }
}
