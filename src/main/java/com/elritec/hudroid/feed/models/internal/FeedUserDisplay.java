/*
 * Read-mostly view of a feed user for display: identity, counts, follow state and profile details.
 * Only the follower count and the follow flag have setters.
 */
package com.elritec.hudroid.feed.models.internal;

import android.content.Context;

import com.elritec.hudroid.feed.models.api.FeedUserIdDto;

public interface FeedUserDisplay {
    int SPORT_ID_INVALID = -1;


    FeedUserIdDto getId();

    long getFollowersCount();

    void setFollowersCount(long followersCount);

    long getViewsCount();

    boolean isFollowed();

    void setIsFollowed(boolean isFollowed);

    String getProfileImageUrl();

    String getInitials();

    String getName();

    String getPosition();

    String getSchool();

    String getClassLevel(Context context);

    String getJerseyNumber();

    int getSportId();
}
