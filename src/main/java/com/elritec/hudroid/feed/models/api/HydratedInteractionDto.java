/*
 * Plain holder of a feed user, a content id, reaction strings and a last-update date. It overrides
 * neither equals nor hashCode, so instances compare by identity.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;

import java.util.Date;
import java.util.List;

public class HydratedInteractionDto {

    public FeedUserDto feedUser;
    public CommunityContentIdDto communityContentId;
    public List<String> reactions;
    public Date dateLastUpdated;
}
