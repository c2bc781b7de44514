/*
 * Carries a friendship list fetched for one feed user and one fetch type, together with the
 * matching feed user records. verify lets a receiver confirm that a result answers its own
 * request.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.FriendshipListDto;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.FeedUser;

import java.util.List;

public class FriendshipsLoadedEvent {

    public FeedUserIdDto feedUserId;
    public FeedServiceApi.FriendshipFetchType fetchType;
    public FriendshipListDto friendships;
    public List<FeedUser> feedUsers;

    public FriendshipsLoadedEvent(FeedUserIdDto feedUserIdDto,
                                  FeedServiceApi.FriendshipFetchType fetchType,
                                  FriendshipListDto friendships,
                                  List<FeedUser> feedUsers) {
        this.feedUserId = feedUserIdDto;
        this.fetchType = fetchType;
        this.friendships = friendships;
        this.feedUsers = feedUsers;
    }

    /**
     * Both keys must match: the user id by equals on the stored id, which therefore must not be
     * null, and the fetch type by reference with ==.
     */
    public boolean verify(FeedUserIdDto feedUserIdDto, FeedServiceApi.FriendshipFetchType fetchType) {
        return this.feedUserId.equals(feedUserIdDto)
            && this.fetchType == fetchType;
    }
}
