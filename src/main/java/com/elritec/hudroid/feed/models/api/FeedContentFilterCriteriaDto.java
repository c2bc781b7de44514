/*
 * Lists of user ids, team ids, sports, organization types, roles and states that FeedContentDto
 * uses as its target and filter criteria.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.core.models.enums.OrganizationType;
import com.elritec.hudroid.feed.models.enums.FeedUserRole;

import java.util.List;

public class FeedContentFilterCriteriaDto {
    public List<String> userIds;
    public List<String> teamIds;
    public List<Team.Sport> sports;
    public List<OrganizationType> orgTypes;
    public List<FeedUserRole> roles;
    public List<String> states;
}
