/*
 * Summary of one reaction: its total count, the community content it applies to, and its most
 * recent reacting users.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.feed.models.api.items.CommunityContentIdDto;

import java.util.List;

public class ReactionDetailsDto {
    public long count;
    public CommunityContentIdDto communityContentId;
    public List<ReactionUserDetailsDto> mostRecentUsers;
}
