/*
 * Declares the HTTP calls behind the feed. They load a feed user and follow state as HudlRequest
 * objects, add or remove a reaction on community content, and page through reacted users, tagged
 * users and notifications. Failure surfaces in different ways: the reaction calls return a
 * NetworkError value, getTaggedUsers and getNotifications declare android's NetworkErrorException,
 * and the remaining methods declare no checked exception.
 */
package com.elritec.hudroid.feed.interfaces;

import android.accounts.NetworkErrorException;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.NotificationsDto;
import com.elritec.base.models.feed.api.response.ReactedUserListDto;
import com.elritec.base.models.feed.api.response.TaggedUserListModel;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.NetworkError;

import java.util.Date;
import java.util.Map;

public interface HttpRequestServiceApi {
    HudlRequest<FeedUserDto> getFeedUser(FeedUserIdDto feedUserIdDto, boolean requestLatestData);
    HudlRequest<Boolean> isFollowing(FeedUserIdDto feedUserIdDto);

    /**
     * Reports failure as a returned NetworkError rather than by throwing. deleteReaction takes the
     * identical parameter list.
     */
    NetworkError addReaction(
            CommunityContentId communityContentId,
            String reactionType,
            LogBaseCommContentProperties communityContentLoggingProperties,
            Map<String, Object> mpProperties);

    NetworkError deleteReaction(
            CommunityContentId communityContentId,
            String reactionType,
            LogBaseCommContentProperties communityContentLoggingProperties,
            Map<String, Object> mpProperties);

    /**
     * Pages by subPage and a latestTimestamp, whereas getTaggedUsers pages by subPage and filters
     * by username.
     */
    ReactedUserListDto getUsersWhoReacted(CommunityContentId communityContentId, int subPage, String reactionType,
                                          Date latestTimestamp);

    TaggedUserListModel getTaggedUsers(CommunityContentId communityContentId, int subPage, String username)
            throws NetworkErrorException;

    NotificationsDto getNotifications(int sourceId, Date olderThanDate) throws NetworkErrorException;
}
