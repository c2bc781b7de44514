/*
 * Summarises reactions to one community content item: a total count plus the most recent reacting
 * users.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;

import java.util.List;

public class ReactionDetailsDto {
    public CommunityContentIdDto communityContentId;
    public long count;
    public List<ReactionUserDetailsDto> mostRecentUsers;
}
