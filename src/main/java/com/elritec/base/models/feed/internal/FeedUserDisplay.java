package com.elritec.base.models.feed.internal;

import android.content.Context;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;

/**
 * <p>
 * All users who can be displayed in the feed include the following fields
 * for display.
 * </p>
 */
public interface FeedUserDisplay {

    /**
     * Sentinel sport id; -1 marks a user with no valid sport in getSportId().
     */
    public static final int SPORT_ID_INVALID = -1;

    /**
     * Returns the id of the display user.
     */
    FeedUserIdDto getId();

    public String getName();

    public String getInitials();

    public String getJerseyNumber();

    public String getSchool();

    public String getClassLevel(Context context);

    public String getPosition();

    public String getProfileImageUrl();

    public int getSportId();

    public long getFollowersCount();

    public long getViewsCount();

    /**
     * Only the followers count and followed state are settable here; every other display field is
     * read-only through this interface.
     */
    public void setFollowersCount(final long followersCount);

    public boolean isFollowed();

    public void setIsFollowed(final boolean isFollowed);

}
