/*
 * Declares the contract for reaction and tag metadata on community content: toggling a reaction,
 * paging through users who reacted or were tagged, storing and clearing reactions and tags
 * locally, and supplying two Func1 mappers toward a summary.
 */
package com.elritec.hudroid.feed.interfaces;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.CommunityContentTags;
import com.elritec.hudroid.feed.models.db.Reactions;

import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public interface CommunityContentMetaServiceApi {
    void toggleReaction(Reactions existingReactions, String reactionType, LogBaseCommContentProperties communityContentLoggingProperties,
                        Map<String, Object> mpProperties, List<String> deepLinkUrls);
    void getUsersWhoReacted(CommunityContentId communityContentId, int page, String reactionType, Date timestamp);
    void getTaggedUsers(CommunityContentId communityContentId, int page, String searchText);
    void persistReactions(Reactions reactions);
    void persistCommunityContentTags(CommunityContentTags tags);
    void clearAllReactionsData();
    void clearAllCommunityContentTagData();

    /**
     * Both mappers are raw Func1, so the compiler does not check their input or output types and
     * callers must cast the results.
     */
    Func1 toCommunityContentMetaSummaryObservable();

    Func1 toCommunityContentMetaSummary();
}
