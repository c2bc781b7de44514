/*
 * Carries the users who reacted and when the first reaction happened.
 */
package com.elritec.base.models.feed.api.response;

import java.util.Date;
import java.util.List;

public class ReactedUserListDto {
    public Date firstReactionDate;
    public List<UserDetailsDisplay> users;
}
