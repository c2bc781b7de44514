/*
 * Reports a change in following a team, with the set of users whose display data changed, and lets
 * a caller look one of those users up by id.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;

import java.util.Set;

public class FeedTeamFollowEvent {

    public String teamId;
    public boolean isFollowing;
    public Set<FeedUserDisplay> updatedUsers;

    public FeedTeamFollowEvent(String teamId, boolean isFollowing, Set<FeedUserDisplay> updatedUsers) {
        this.teamId = teamId;
        this.isFollowing = isFollowing;
        this.updatedUsers = updatedUsers;
    }

    /**
     * Scans updatedUsers in order and returns the first user whose id equals the given one.
     * Returns null for a null id or when nothing matches; updatedUsers itself must not be null.
     */
    public FeedUserDisplay getUpdatedUser(FeedUserIdDto feedUserId) {
        if (feedUserId == null) {
            return null;
        }

        for (FeedUserDisplay updatedUser : updatedUsers) {
            if (updatedUser.getId().equals(feedUserId)) {
                return updatedUser;
            }
        }

        return null;
    }
}
