/*
 * Reports a reaction change on one community content item: the reaction name, its count, the
 * userReacted flag and two lists of message parts for displaying it.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;

import java.util.List;

public class ReactedEvent {

    public CommunityContentId communityContentId;
    public String reactionName;
    public long count;
    public boolean userReacted;

    /**
     * Both message-part lists are carried side by side; this class does not choose between them.
     */
    public List<MessagePartsDto> reactionMessageParts;
    public List<MessagePartsDto> reactionMessagePartsAlternate;

    public ReactedEvent(CommunityContentId communityContentId,
                        String reactionName,
                        long count,
                        boolean userReacted,
                        List<MessagePartsDto> reactionMessageParts,
                        List<MessagePartsDto> reactionMessagePartsAlternate) {
        this.communityContentId = communityContentId;
        this.reactionName = reactionName;
        this.count = count;
        this.userReacted = userReacted;
        this.reactionMessageParts = reactionMessageParts;
        this.reactionMessagePartsAlternate = reactionMessagePartsAlternate;
    }

    /**
     * Matches on the content id only, so events for any reaction name on that item pass. The
     * stored id must not be null.
     */
    public boolean verify(CommunityContentId communityContentId) {
        return this.communityContentId.equals(communityContentId);
    }
}
