/*
 * Records one feed user's reactions to a single piece of community content and when that
 * interaction was last updated.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.feed.models.api.items.CommunityContentIdDto;

import java.util.Date;
import java.util.List;

public class UserInteractionDto {

    public FeedUserIdDto feedUserId;
    public CommunityContentIdDto communityContentId;
    public List<String> reactions;
    public Date dateLastUpdated;

}
