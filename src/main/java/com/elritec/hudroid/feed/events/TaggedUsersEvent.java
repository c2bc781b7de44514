/*
 * Carries the tagged-user list loaded for one community content item.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.TaggedUserListModel;
import com.elritec.hudroid.feed.models.db.CommunityContentId;

public class TaggedUsersEvent {
    public CommunityContentId communityContentId;
    public TaggedUserListModel taggedUserList;

    public TaggedUsersEvent(CommunityContentId communityContentId, TaggedUserListModel taggedUserList) {
        this.communityContentId = communityContentId;
        this.taggedUserList = taggedUserList;
    }

    /**
     * Matches through the stored id's equals, so that id must not be null; events for other items
     * return false.
     */
    public boolean verify(CommunityContentId communityContentId) {
        return this.communityContentId.equals(communityContentId);
    }
}
