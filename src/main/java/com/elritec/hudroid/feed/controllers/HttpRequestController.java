/*
 * Thin layer over FeedApiClient for the feed controllers. Some methods hand back an unexecuted
 * HudlRequest for the caller to run; the others execute the request right away and turn the
 * HudlResponse into a DTO, a NetworkError or a thrown NetworkErrorException. The calling thread
 * receives these results directly.
 */
package com.elritec.hudroid.feed.controllers;

import android.accounts.NetworkErrorException;

import com.elritec.base.clients.api.rest.FeedApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.NotificationsDto;
import com.elritec.base.models.feed.api.response.ReactedUserListDto;
import com.elritec.base.models.feed.api.response.TaggedUserListModel;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.feed.interfaces.HttpRequestServiceApi;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;

import java.util.Date;
import java.util.Map;

public class HttpRequestController extends BaseController implements HttpRequestServiceApi {

    /**
     * Resolved once in the constructor, so FeedApiClient must be registered in Injections before
     * this controller is created.
     */
    private final FeedApiClient feedApiClient;

    public HttpRequestController() {
        feedApiClient = Injections.get(FeedApiClient.class);
    }

    @Override
    public HudlRequest<FeedUserDto> getFeedUser(FeedUserIdDto feedUserIdDto, boolean forceRefresh) {
        // Returns the request without executing it; the caller decides when to run it.
        return feedApiClient.getFeedUser(feedUserIdDto, forceRefresh);
    }

    @Override
    public NotificationsDto getNotifications(int pageSize, final Date filterStartDate) throws NetworkErrorException {
        HudlResponse<NotificationsDto> response = feedApiClient.getNotifications(pageSize, filterStartDate).execute();

        // Throws only when an error is present and its status code is not 200; the message is the
        // code as text, so a 404 becomes "404". An error with status 200 falls through and returns
        // whatever getResponse() holds.
        if (response.getError() != null && response.getError().getNetworkStatusCode() != 200) {
            throw new NetworkErrorException(String.valueOf(response.getError().getNetworkStatusCode()));
        }

        return response.getResponse();
    }

    @Override
    public HudlRequest<Boolean> isFollowing(FeedUserIdDto feedUserId) {
        return feedApiClient.isFollowing(feedUserId);
    }

    @Override
    public NetworkError addReaction(CommunityContentId contentId, String reactionType, LogBaseCommContentProperties logProperties, Map<String, Object> eventProperties) {
        // The content is identified by toSimpleStringWithValueAsType plus the secondary related
        // id, unlike the lookups below, which use toSimpleString.
        HudlResponse<?> response = feedApiClient.addReaction(
                contentId.toSimpleStringWithValueAsType(),
                contentId.secondaryRelatedId,
                reactionType,
                logProperties,
                eventProperties
        ).execute();

        // A null result means the call had no error, which CommunityContentMetaController treats
        // as success.
        return response.getError();
    }

    @Override
    public NetworkError deleteReaction(CommunityContentId contentId, String reactionType, LogBaseCommContentProperties logProperties, Map<String, Object> eventProperties) {
        HudlResponse<?> response = feedApiClient.deleteReaction(
                contentId.toSimpleStringWithValueAsType(),
                contentId.secondaryRelatedId,
                reactionType,
                logProperties
        ).execute();

        return response.getError();
    }

    @Override
    public ReactedUserListDto getUsersWhoReacted(CommunityContentId contentId, int pageSize, String reactionType, Date filterStartDate) {
        // The response is not checked for errors; its body is cast to ReactedUserListDto and
        // returned as is.
        HudlResponse<?> response = feedApiClient.getUsersWhoReacted(
                contentId.toSimpleString(),
                pageSize,
                reactionType,
                filterStartDate
        ).execute();

        return (ReactedUserListDto) response.getResponse();
    }

    @Override
    public TaggedUserListModel getTaggedUsers(CommunityContentId contentId, int pageSize, String paginationCursor) throws NetworkErrorException {
        HudlResponse<TaggedUserListModel> response = feedApiClient.getTaggedUsers(
                contentId.toSimpleString(),
                pageSize,
                paginationCursor
        ).execute();

        // Same rule as getNotifications: the exception carries the status code as its message, and
        // an error with status 200 does not throw.
        if (response.getError() != null && response.getError().getNetworkStatusCode() != 200) {
            throw new NetworkErrorException(String.valueOf(response.getError().getNetworkStatusCode()));
        }

        return response.getResponse();
    }
}
