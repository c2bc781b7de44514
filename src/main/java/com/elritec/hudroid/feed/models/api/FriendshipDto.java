/*
 * Plain data holder for one follow relationship between a follower and a friend, with a comparator
 * that orders such records by creation date.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.Comparator;
import java.util.Date;

public class FriendshipDto {
    public FeedUserDto feedUser;
    public FeedUserIdDto followerId;
    public FeedUserIdDto friendId;
    public Date dateCreated;
    public boolean isFollowing;

    public static class DateCreatedComparator implements Comparator<FriendshipDto> {
        @Override
        public int compare(FriendshipDto dto, FriendshipDto dto2) {
            // Sorts ascending, oldest first; a null dateCreated on either record throws
            // NullPointerException.
            return dto.dateCreated.compareTo(dto2.dateCreated);
        }
    }
}
