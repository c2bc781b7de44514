/*
 * Reports a failure to load tagged users for one community content item, with a coarse error
 * category and a free-text message.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.hudroid.feed.models.db.CommunityContentId;

public class TaggedUsersErrorEvent {

    public enum ErrorType {
        Unknown,
        Http,
    }

    public CommunityContentId communityContentId;
    public ErrorType errorType;
    public String errorMsg;

    public TaggedUsersErrorEvent(CommunityContentId communityContentId, ErrorType errorType, String errorMsg) {
        this.communityContentId = communityContentId;
        this.errorType = errorType;
        this.errorMsg = errorMsg;
    }

    /**
     * Uses the same content-id match as the success event, so a receiver can pair an error with
     * its request. The stored id must not be null.
     */
    public boolean verify(CommunityContentId communityContentId) {
        return this.communityContentId.equals(communityContentId);
    }
}
