/*
 * Reports a changed follow state for one feed user, carrying the user id, the new state and the
 * updated display data.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;

public class FeedUserFollowEvent {

    public FeedUserIdDto feedUserId;
    public boolean isFollowing;
    public FeedUserDisplay updatedUser;

    public FeedUserFollowEvent(FeedUserIdDto feedUserId, boolean isFollowing, FeedUserDisplay feedUserDisplay) {
        this.feedUserId = feedUserId;
        this.isFollowing = isFollowing;
        this.updatedUser = feedUserDisplay;
    }

    /**
     * Relies on the stored id's equals, so feedUserId must not be null when this is called.
     */
    public boolean verify(FeedUserIdDto feedUserId) {
        return this.feedUserId.equals(feedUserId);
    }
}
