/*
 * Adapts an athlete search result to FeedUserDisplay. The fields are private, and only follow
 * state and follower count have setters. Several getters derive or default their values: the first
 * position only, a sport id parsed from text, school text formatted from name, city and state, and
 * fixed zero views with an empty class level and jersey.
 */
package com.elritec.hudroid.feed.models.api;

import android.content.Context;
import android.text.TextUtils;

import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.feed.models.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.util.FeedUserStringFormatter;

import java.util.List;

public class FollowSearchResultDisplay implements FeedUserDisplay {

    private FeedUserIdDto feedUserId;
    private long followersCount;

    private String url;
    private String name;
    private String mInitials;
    private List<String> positions;
    private String imageUrl;
    private String userId;
    private boolean isFollowing;
    private String sportId;
    private String schoolState;
    private String schoolCity;
    private String schoolName;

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
        // Cached after the first call; a null or empty name caches "".
        if (mInitials != null) {
            return mInitials;
        }

        mInitials = StringUtils.isEmpty(name) ? "" : FeedUserStringFormatter.getInitials(name);
        return mInitials;
    }

    @Override
    public String getPosition() {
        // Returns "" for a null or empty list, and otherwise only the first entry; for example,
        // ["QB", "S"] gives "QB".
        return positions == null || positions.isEmpty() ? "" : positions.get(0);
    }

    @Override
    public long getFollowersCount() {
        return followersCount;
    }

    @Override
    public void setFollowersCount(long value) {
        this.followersCount = value;
    }

    @Override
    public long getViewsCount() {
        // Views aren't held by search results, so this is always 0.
        return 0;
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
    public int getSportId() {
        // "12" gives 12, and a null or empty string gives -1. Text that isn't a number throws
        // NumberFormatException.
        return TextUtils.isEmpty(sportId) ? -1 : Integer.valueOf(sportId);
    }

    @Override
    public String getSchool() {
        // The formatter receives the raw name, city and state, and any of them may be null.
        return FeedUserStringFormatter.getSchoolDisplayString(schoolName, schoolCity, schoolState);
    }

    @Override
    public String getClassLevel(Context context) {
        // The context is unused, and class level is always empty for search results.
        return "";
    }

    @Override
    public String getJerseyNumber() {
        // No jersey is held by search results, so this is always empty.
        return "";
    }
}
