package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;

import java.util.Date;
import java.util.List;

public class UserInteractionDto {
    /**
     * The user who interacted with the other user's post.
     */
    public FeedUserIdDto feedUserId;

    /**
     * Reactions are kept as raw strings, not mapped to an enum here.
     */
    public List<String> reactions;

    /**
     * The date the user last interacted with someone else's post.
     */
    public Date dateLastUpdated;

    /**
     * The post the user interacted with.
     */
    public CommunityContentIdDto communityContentId;
}
