/*
 * Follow link between two feed users, with an embedded FeedUserDto, a following flag and a
 * creation date.
 */
package com.elritec.base.models.feed.api.response;

import java.util.Date;

public class FriendshipDto {
    public FeedUserIdDto followerId;
    public FeedUserIdDto friendId;
    public FeedUserDto feedUser;
    public boolean isFollowing;
    public Date dateCreated;

    /**
     * Sorts by dateCreated with the oldest first.
     */
    public static class DateCreatedComparator implements java.util.Comparator<FriendshipDto> {
        @Override
        public int compare(FriendshipDto friendship1, FriendshipDto friendship2) {
            return friendship1.dateCreated.compareTo(friendship2.dateCreated);
        }
    }
}
