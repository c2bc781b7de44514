/*
 * Audience filter for feed content, made of lists of sports, user roles, states, organization
 * types, user ids and team ids. Any list left unset stays null.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.core.Sport;
import com.elritec.base.models.feed.enums.FeedUserRole;
import com.elritec.base.models.feed.enums.OrganizationType;

import java.util.List;

public class FeedContentFilterCriteriaDto {
    public List<Sport> sports;

    public List<FeedUserRole> roles;

    public List<String> states;

    public List<OrganizationType> orgTypes;

    public List<String> userIds;

    public List<String> teamIds;
}
