/*
 * Carries the list of users who gave one named reaction to a community content item.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.ReactedUserListDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;

public class WhoReactedEvent {

    public CommunityContentId communityContentId;
    public String reactionName;
    public ReactedUserListDto reactedUserList;

    public WhoReactedEvent(CommunityContentId communityContentId, String reactionName, ReactedUserListDto reactedUserList) {
        this.communityContentId = communityContentId;
        this.reactionName = reactionName;
        this.reactedUserList = reactedUserList;
    }

    /**
     * Two null names match; otherwise the stored name's equals decides. The name check runs first,
     * but the stored content id must still not be null for the final equals call.
     */
    public boolean verify(CommunityContentId communityContentId, String reactionName) {
        boolean namesMatch = (this.reactionName == null && reactionName == null) ||
                (this.reactionName != null && this.reactionName.equals(reactionName));

        return this.communityContentId.equals(communityContentId) && namesMatch;
    }
}
