/*
 * Adapts a user's details to the FeedUserDisplay contract. Private fields hold the raw values, and
 * the getters derive display values from them. They cache the initials, take the first listed
 * position, parse the sport id and format the school from name, city and state. Follower count and
 * follow state are the only values with setters.
 */
package com.elritec.hudroid.feed.models.api;

import android.content.Context;

import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.feed.models.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.util.FeedUserStringFormatter;

import java.util.List;

public class UserDetailsDisplay implements FeedUserDisplay {

    private FeedUserIdDto feedUserId;
    private String userId;
    private String name;
    private long followersCount;
    private long friendsCount;
    private String url;
    private List<String> positions;
    private String imageUrl;
    private String rawImageUrl;
    private String schoolName;
    private String schoolCity;
    private String schoolState;
    private String schoolLocation;
    private String lastName;
    private String firstName;
    private String sportId;
    private boolean isFollowing;
    private boolean isCurrentUser;
    /**
     * Cache for getInitials; null means the initials have not been computed yet.
     */
    private String mInitials;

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
        if (mInitials != null) {
            return mInitials;
        }
        // A name that StringUtils treats as empty caches an empty string, so the formatter is only
        // called when there is a name to read.
        mInitials = StringUtils.isEmpty(name) ? "" : FeedUserStringFormatter.getInitials(name);
        return mInitials;
    }

    @Override
    public String getPosition() {
        // Only the first position is shown, so ["QB", "S"] gives "QB"; a null or empty list yields
        // an empty string.
        return positions == null || positions.isEmpty() ? "" : positions.get(0);
    }

    @Override
    public long getFollowersCount() {
        return followersCount;
    }

    @Override
    public void setFollowersCount(long followersCount) {
        this.followersCount = followersCount;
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
    public void setIsFollowed(boolean isFollowed) {
        isFollowing = isFollowed;
    }

    @Override
    public int getSportId() {
        // An empty sportId gives -1; otherwise it is parsed, so "12" gives 12, and a non-numeric
        // value throws NumberFormatException.
        return StringUtils.isEmpty(sportId) ? -1 : Integer.valueOf(sportId);
    }

    @Override
    public String getSchool() {
        // Builds the school text from the school name, city and state through the formatter.
        return FeedUserStringFormatter.getSchoolDisplayString(schoolName, schoolCity, schoolState);
    }

    @Override
    public String getClassLevel(Context context) {
        // Class level, jersey number and view count have no backing fields here and always return
        // an empty string or zero.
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
