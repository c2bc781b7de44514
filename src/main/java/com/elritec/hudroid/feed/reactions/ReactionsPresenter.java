/*
 * Connects a reactions view to the content service. loadReactions stores the reactions model and
 * its logging data, then asks the view to draw the counts and build the add-reaction menu. Toggles
 * go to the service on a background thread. The view only changes when a matching ReactedEvent is
 * applied to the stored model. Clicks read the stored model and the menu list, so they rely on a
 * successful load first, while events that arrive earlier are ignored.
 */
package com.elritec.hudroid.feed.reactions;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.events.ReactedEvent;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.logging.Hudlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReactionsPresenter implements ReactionsContract.UserActionsListener {
    private final static String LOG_TAG = "ReactionsPresenter";

    private final ReactionsContract.View mReactionsView;
    private CommunityContentMetaServiceApi mCommunityContentMetaServiceApi;

    private Reactions mReactions;
    private List<String> mAddReactionNameList;

    private LogBaseCommContentProperties mCommLogProps;
    private Map<String, Object> mLogData;
    private List<String> mOnReactionTrackingPixels;

    public ReactionsPresenter(final ReactionsContract.View fragment, final CommunityContentMetaServiceApi api) {
        mReactionsView = fragment;
        mCommunityContentMetaServiceApi = api;
    }

    @Override
    public boolean loadReactions(final Reactions reactions, final LogBaseCommContentProperties commLogProps, final Map<String, Object> logData,
                                 List<String> onReactionTrackingPixels) {
        // If any of the three required fields is missing, nothing is stored and false tells the
        // caller the view was not initialised.
        if (reactions.communityContentId == null || reactions.reactionsCount == null || reactions.currentUserReactions == null) {
            return false;
        } else {
            mReactions = reactions;
            mCommLogProps = commLogProps;
            mLogData = logData;
            mOnReactionTrackingPixels = onReactionTrackingPixels;

            mReactionsView.initReactions(reactions);
            // The view returns the reaction names in menu order, and onAddReactionItemClick maps a
            // clicked position back to a name through this list.
            mAddReactionNameList = mReactionsView.initAddReactionItems(mReactions.currentUserReactions);
            return true;
        }
    }

    @Override
    public void updateReactionsOnReactedEvent(final ReactedEvent event) {
        // Ignores events that arrive before a successful load, and events that the event's own
        // verify check rejects for this content id.
        if (mReactions == null || !event.verify(mReactions.communityContentId)) {
            return;
        }

        // Mutates the shared model in place, then the view redraws the counts and the menu
        // selection from it.
        updateReactionForUser(event.reactionName, event.count, event.userReacted, event.reactionMessageParts, event.reactionMessagePartsAlternate);

        mReactionsView.updateReactions(mReactions);
        mReactionsView.updateSelectionStateOfAddReactionItems(mReactions.currentUserReactions);
    }

    @Override
    public void onAddReactionItemClick(final int reactionPosition) {
        final String reactionName = mAddReactionNameList.get(reactionPosition);

        // A null name means no reaction can be toggled, so the click is only logged and the menu
        // stays open.
        if (reactionName == null) {
            Hudlog.i(LOG_TAG, "onAddReactionItemClick: Reaction not added because invalid position " + reactionPosition);
            return;
        }

        // This method never updates the counts itself; they change only when
        // updateReactionsOnReactedEvent handles an event.
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                mCommunityContentMetaServiceApi.toggleReaction(mReactions, reactionName, mCommLogProps, mLogData, mOnReactionTrackingPixels);
            }
        });

        // The menu closes right after the call is scheduled, without waiting for the background
        // work.
        mReactionsView.dismissAddReactionItems();
    }

    @Override
    public void onAddReactionsClick() {
        mReactionsView.showAddReactionItems();
    }

    @Override
    public void onReactedMessageClick() {
        mReactionsView.displayWhoReacted(mReactions.communityContentId, mReactions.reactionsCount);
    }

    @Override
    public void onToggleReaction(final String reactionName) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                mCommunityContentMetaServiceApi.toggleReaction(mReactions, reactionName, mCommLogProps, mLogData, mOnReactionTrackingPixels);
            }
        });
    }

    private void updateReactionForUser(final String reactionName, final long count, final boolean userReacted, final List<MessagePartsDto> reactionMessageParts,
                                       final List<MessagePartsDto> reactionMessagePartsAlternate) {
        // A count of zero removes the key, so the map holds only reactions with a positive count:
        // removing the last "fire" deletes "fire" rather than storing 0.
        if (count == 0) {
            mReactions.reactionsCount.remove(reactionName);
        } else {
            mReactions.reactionsCount.put(reactionName, count);
        }

        // currentUserReactions is a HashSet, so adding a name already there, or removing one that
        // is absent, changes nothing.
        if (userReacted) {
            mReactions.currentUserReactions.add(reactionName);
        } else {
            mReactions.currentUserReactions.remove(reactionName);
        }

        // Both message part lists are copied into new lists, so later changes to the event's lists
        // leave the stored model unchanged.
        mReactions.reactionMessageParts = new ArrayList<>(reactionMessageParts);
        mReactions.reactionMessagePartsAlternate = new ArrayList<>(reactionMessagePartsAlternate);
    }
}
