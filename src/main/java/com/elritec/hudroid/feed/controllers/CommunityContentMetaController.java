/*
 * Fetches a piece of community content's metadata and the current user's reactions to it, turns
 * them into a CommunityContentMetaSummary, saves reactions and tags through background database
 * tasks, and reports results on the default event bus. toCommunityContentMetaSummaryObservable
 * runs both requests and feeds the paired results into toCommunityContentMetaSummary, which builds
 * the Reactions and CommunityContentTags records and queues their saves. toggleReaction changes
 * the local reaction data, saves it and posts a ReactedEvent before calling the server; if the
 * server call returns an error, addReaction or deleteReaction reverses the change and posts a
 * second event. Saves go through the injected CommunityContentMetaServiceApi rather than through
 * this instance directly.
 */
package com.elritec.hudroid.feed.controllers;

import android.accounts.NetworkErrorException;

import com.elritec.base.clients.api.rest.FeedApiClient;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.CommunityContentMetadataDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.base.models.feed.api.response.ReactedUserListDto;
import com.elritec.base.models.feed.api.response.ReactionDetailsDto;
import com.elritec.base.models.feed.api.response.TaggedUserDetailsModel;
import com.elritec.base.models.feed.api.response.TaggedUserListModel;
import com.elritec.base.models.feed.api.response.UserInteractionDto;
import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.logging.PixelTrackingKt;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;
import com.elritec.hudroid.feed.events.ReactedEvent;
import com.elritec.hudroid.feed.events.TaggedUsersErrorEvent;
import com.elritec.hudroid.feed.events.TaggedUsersEvent;
import com.elritec.hudroid.feed.events.WhoReactedEvent;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi;
import com.elritec.hudroid.feed.interfaces.HttpRequestServiceApi;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.CommunityContentTags;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;
import com.elritec.network.interfaces.NetworkError;

import org.javatuples.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class CommunityContentMetaController extends BaseController implements CommunityContentMetaServiceApi {

    public static final String FEED_CONTENT_ID_LOG_PROPERTY_NAME = "FeedContentId";
    public static final String ORIGIN_LOG_PROPERTY_NAME = "Origin";

    /**
     * Both services are resolved from Injections when the instance is constructed, so they must be
     * registered before the singleton is first used.
     */
    private EventBusServiceApi mEventService = Injections.get(EventBusServiceApi.class);
    private HttpRequestServiceApi mHttpRequestService = Injections.get(HttpRequestServiceApi.class);

    /**
     * The single instance is created once, when LazySingletonHolder is first initialized by this
     * call.
     */
    public static CommunityContentMetaServiceApi getInstance() {
        return LazySingletonHolder.getInstance();
    }

    /**
     * The returned Observable emits one summary per input, built from the first emission of each
     * request.
     */
    @Override
    public Func1 toCommunityContentMetaSummaryObservable() {
        // The input's getValue0() must be a CommunityContentId and getValue1() a FeedUserIdDto. Other types fail
        // these casts with ClassCastException.
        return input -> {
            // get the community content MD and the current user's reactions at the same time then map them
            // to the event we can provide to clients
            Pair pair = (Pair) input;
            CommunityContentId contentId = (CommunityContentId) pair.getValue0();
            FeedUserIdDto feedUserId = (FeedUserIdDto) pair.getValue1();
            FeedApiClient client = Injections.get(FeedApiClient.class);
            final rx.Observable mdObservable =
                    RxNetworkRequest.toSyncObservable(client.getCommunityContentMeta(contentId.type, contentId.relatedId));
            final rx.Observable reactionsObservable =
                    RxNetworkRequest.toSyncObservable(client.getReactionsForContentAndUser(contentId.toSimpleString(), feedUserId));

            // zip pairs the results in the order (metadata, reactions), which is the order
            // toCommunityContentMetaSummary casts them in; if either request completes without
            // emitting, no summary is produced.
            return rx.Observable.zip(mdObservable, reactionsObservable, com.pacoworks.rxtuples.RxTuples.toPair())
                    .map(toCommunityContentMetaSummary());
        };
    }

    /**
     * The saves are only queued, so the summary is returned before the database writes finish.
     */
    @Override
    public Func1 toCommunityContentMetaSummary() {
        // Input getValue0() must be the metadata DTO and getValue1() the user's interaction. Besides building the
        // summary, this queues database writes for the reactions and, when present, the tags.
        return input -> {
            // map the content MD to the community content id
            Pair result = (Pair) input;
            CommunityContentMetadataDto mdDto = (CommunityContentMetadataDto) result.getValue0();
            UserInteractionDto userInteraction = (UserInteractionDto) result.getValue1();

            final CommunityContentId communityContentId = new CommunityContentId(mdDto.communityContentId);

            // A null map or list from the metadata is replaced by an empty one, so Reactions
            // always receives non-null collections for these three values.
            final Map<String, ReactionDetailsDto> mdReactions = mdDto.reactions != null
                    ? mdDto.reactions
                    : Collections.emptyMap();

            final List<MessagePartsDto> mdReactionMessageParts = mdDto.reactionMessageParts != null
                    ? mdDto.reactionMessageParts
                    : Collections.emptyList();

            final List<MessagePartsDto> mdReactionMessagePartsAlt = mdDto.reactionMessagePartsAlternate != null
                    ? mdDto.reactionMessagePartsAlternate
                    : Collections.emptyList();

            // update and save the tagging data in our database
            CommunityContentTags communityContentTags = null;
            // When the response has no topTaggedUsers, no tags record is built or saved and the
            // summary carries null tags.
            if (mdDto.topTaggedUsers != null) {
                List<FeedUserIdDto> feedUserIds = new ArrayList<>();
                List<FeedUserDisplay> displayUsers = new ArrayList<>();
                // Each tagged user adds its id to one list and itself, as a display record, to the
                // other, so both lists keep the same order.
                for (TaggedUserDetailsModel user : mdDto.topTaggedUsers) {
                    feedUserIds.add(user.feedUserId);
                    displayUsers.add(user);
                }

                // The content id record is built from the simple string plus the secondary related
                // id, the same way as for the Reactions record below.
                communityContentTags = new CommunityContentTags(
                        new CommunityContentIdDto(communityContentId.toSimpleString(), communityContentId.secondaryRelatedId),
                        feedUserIds,
                        mdDto.aggregateUserTagCount,
                        mdDto.isCurrentUserTagged);

                communityContentTags.setTopTaggedFeedUserDisplays(displayUsers);
                // The save goes through the injected service, so whatever implementation is
                // registered receives the call.
                Injections.get(CommunityContentMetaServiceApi.class).persistCommunityContentTags(communityContentTags);
            }

            // Pixel tracking data is taken from the metadata DTO and handed to the summary
            // unchanged.
            PixelTrackingData pixelTrackingData = PixelTrackingData.Companion.from(mdDto);

            // fall back to an empty list when no user interaction came back
            final List<String> reactions = userInteraction != null
                    ? userInteraction.reactions
                    : Collections.emptyList();

            final Reactions reactionContainer = new Reactions(
                    new CommunityContentIdDto(communityContentId.toSimpleString(), communityContentId.secondaryRelatedId),
                    mdReactions, reactions, mdReactionMessageParts, mdReactionMessagePartsAlt);
            Injections.get(CommunityContentMetaServiceApi.class).persistReactions(reactionContainer);

            // The sponsored flag is copied straight from the metadata into the summary.
            return new CommunityContentMetaSummary(communityContentId, reactionContainer, communityContentTags, pixelTrackingData, mdDto.isSponsored);
        };
    }

    @Override
    public void clearAllCommunityContentTagData() {
        // Clearing is queued on the same executor helper that the persist methods use, rather than
        // run on the calling thread.
        ThreadManager.runInSingleThreadExecutor(new Runnable() {
            @Override
            public void run() {
                Injections.get(OrmLiteHelper.class).clearTable(CommunityContentTags.class);
            }
        });
    }

    @Override
    public void clearAllReactionsData() {
        ThreadManager.runInSingleThreadExecutor(new Runnable() {
            @Override
            public void run() {
                Injections.get(OrmLiteHelper.class).clearTable(Reactions.class);
            }
        });
    }

    @Override
    public void getTaggedUsers(CommunityContentId contentId, int pageSize, String paginationCursor) {
        TaggedUserListModel model = null;

        try {
            model = mHttpRequestService.getTaggedUsers(contentId, pageSize, paginationCursor);
        } catch (NetworkErrorException e) {
            mEventService.getDefaultBus().post(new TaggedUsersErrorEvent(contentId, TaggedUsersErrorEvent.ErrorType.Http, e.getMessage()));
            return;
        }

        mEventService.getDefaultBus().post(new TaggedUsersEvent(contentId, model));
    }

    @Override
    public void getUsersWhoReacted(CommunityContentId contentId, int pageSize, String paginationCursor, Date filterStartDate) {
        // No error handling happens here; the response and the pagination cursor are posted
        // together, so listeners can tell which page the event belongs to.
        ReactedUserListDto response = mHttpRequestService.getUsersWhoReacted(contentId, pageSize, paginationCursor, filterStartDate);
        mEventService.getDefaultBus().post(new WhoReactedEvent(contentId, paginationCursor, response));
    }

    @Override
    public void persistCommunityContentTags(final CommunityContentTags communityContentTags) {
        // run the database write on a background thread
        ThreadManager.runInSingleThreadExecutor(new Runnable() {
            @Override
            public void run() {
                // Writes the tags row and then its content id row within one queued task.
                communityContentTags.createOrUpdate();
                communityContentTags.communityContentId.createOrUpdate();
            }
        });
    }


    @Override
    public void persistReactions(final Reactions reactions) {
        // run the database write on a background thread
        ThreadManager.runInSingleThreadExecutor(new Runnable() {
            @Override
            public void run() {
                // Writes the reactions row and then its content id row within one queued task.
                reactions.createOrUpdate();
                reactions.communityContentId.createOrUpdate();
            }
        });
    }

    @Override
    public void toggleReaction(Reactions reactions, String reactionType, LogBaseCommContentProperties logProperties, Map<String, Object> eventProperties, List<String> pixelTrackingUrls) {
        final CommunityContentId contentId = reactions.communityContentId;
        // The current state decides the direction: with currentUserReactions ["like"] and
        // reactionType "like" the reaction is removed, the event reports reacted = false, and
        // deleteReaction is called; with "love" it is added instead.
        final boolean hasUserReacted = reactions.currentUserReactions.contains(reactionType);

        // The long returned by the Reactions update is forwarded unchanged in the ReactedEvent.
        long reactionCountUpdate = hasUserReacted
                ? reactions.removeUserReactionFromData(reactionType)
                : reactions.addUserReactionToData(reactionType);

        // The local save and the event happen before the network call, so listeners see the change
        // before the server answers.
        Injections.get(CommunityContentMetaServiceApi.class).persistReactions(reactions);
        // notify listeners
        mEventService.getDefaultBus().post(new ReactedEvent(
                contentId, reactionType, reactionCountUpdate, !hasUserReacted,
                reactions.reactionMessageParts, reactions.reactionMessagePartsAlternate
        ));

        // if the user has reacted, we actually want to delete the reaction from our backend. otherwise, we add a reaction
        if (hasUserReacted) {
            // The server call runs on the thread that called toggleReaction.
            deleteReaction(reactions, reactionType, logProperties, eventProperties);
        } else {
            addReaction(reactions, reactionType, logProperties, eventProperties);
            // Pixels are tracked only when a reaction is added, right after the add request
            // returns, whether or not it failed.
            PixelTrackingKt.trackPixels(pixelTrackingUrls);
        }
    }

    /**
     * A null NetworkError from the service counts as success and leaves the optimistic change in
     * place.
     */
    private void addReaction(Reactions reactions, String reactionType, LogBaseCommContentProperties logProperties, Map<String, Object> eventProperties) {
        final CommunityContentId contentId = reactions.communityContentId;
        // send the add reaction call to server
        NetworkError error = mHttpRequestService.addReaction(contentId, reactionType, logProperties, eventProperties);

        if (error == null) {
            return;
        }

        // the call failed, so remove the reaction data from database again
        long reactionCountUpdate = reactions.removeUserReactionFromData(reactionType);
        Injections.get(CommunityContentMetaServiceApi.class).persistReactions(reactions);

        // notify listeners
        mEventService.getDefaultBus().post(new ReactedEvent(
                contentId, reactionType, reactionCountUpdate, false,
                reactions.reactionMessageParts, reactions.reactionMessagePartsAlternate
        ));
    }

    /**
     * Mirror of addReaction: on failure the reaction is added back, saved, and an event with
     * reacted = true replaces the earlier one.
     */
    private void deleteReaction(Reactions reactions, String reactionType, LogBaseCommContentProperties logProperties, Map<String, Object> eventProperties) {
        final CommunityContentId contentId = reactions.communityContentId;
        // send the delete reaction call to server
        NetworkError error = mHttpRequestService.deleteReaction(contentId, reactionType, logProperties, eventProperties);

        if (error == null) {
            return;
        }

        // the call failed, so restore the reaction data in the database
        long reactionCountUpdate = reactions.addUserReactionToData(reactionType);
        Injections.get(CommunityContentMetaServiceApi.class).persistReactions(reactions);

        // notify listeners
        mEventService.getDefaultBus().post(new ReactedEvent(
                contentId, reactionType, reactionCountUpdate, true,
                reactions.reactionMessageParts, reactions.reactionMessagePartsAlternate
        ));
    }

    /**
     * Holds the one instance that getInstance returns.
     */
    public static class LazySingletonHolder {
        private static final CommunityContentMetaController INSTANCE = new CommunityContentMetaController();

        private LazySingletonHolder() {}

        public static CommunityContentMetaController getInstance() {
            return INSTANCE;
        }
    }
}
