/*
 * Adapts a user's details to FeedUserDisplay, deriving several display values from raw fields.
 * Initials are computed from name on first request and cached; the school string is built from
 * name, city and state; position is the first listed position; sportId is parsed from text to an
 * int. Follow state and follower count are the only values with setters.
 */
package com.elritec.base.models.feed.api.response;

import android.content.Context;

import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.feed.FeedUserStringFormatter;

import java.util.List;

public class UserDetailsDisplay implements FeedUserDisplay {
    private FeedUserIdDto feedUserId;
    private String name;
    private String firstName;
    private String lastName;
    /**
     * Cache for getInitials; null means not yet computed.
     */
    private String mInitials;
    private String imageUrl;
    private String userId;
    private String url;
    private String sportId;
    private String rawImageUrl;
    private List<String> positions;
    private long followersCount;
    private long friendsCount;
    private boolean isFollowing;
    private boolean isCurrentUser;
    private String schoolName;
    private String schoolLocation;
    private String schoolCity;
    private String schoolState;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FeedUserIdDto getId() {
        return feedUserId;
    }

    @Override
    public String getInitials() {
        // A cached "" counts as computed too, since only null triggers the work below.
        if (mInitials != null) {
            return mInitials;
        }

        String initials;
        if (StringUtils.isEmpty(name)) {
            initials = "";
        } else {
            initials = FeedUserStringFormatter.getInitials(name);
        }
        mInitials = initials;
        return initials;
    }

    @Override
    public String getProfileImageUrl() {
        return imageUrl;
    }

    @Override
    public String getSchool() {
        return FeedUserStringFormatter.getSchoolDisplayString(schoolName, schoolCity, schoolState);
    }

    @Override
    public String getClassLevel(Context context) {
        return "";
    }

    @Override
    public String getPosition() {
        // Only the first entry is shown, e.g. ["QB", "S"] gives "QB"; a null or empty list gives
        // "".
        return positions == null || positions.isEmpty() ? "" : positions.get(0);
    }

    @Override
    public String getJerseyNumber() {
        return "";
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
    public long getFollowersCount() {
        return followersCount;
    }

    @Override
    public void setFollowersCount(long followersCount) {
        this.followersCount = followersCount;
    }

    @Override
    public long getViewsCount() {
        return 0;
    }

    @Override
    public int getSportId() {
        // For example "7" gives 7 and an empty sportId gives -1; text that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        return StringUtils.isEmpty(sportId) ? -1 : Integer.valueOf(sportId);
    }
}
