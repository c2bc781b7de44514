/*
 * Users who reacted to something, together with the date of the first reaction.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.Date;
import java.util.List;

public class ReactedUserListDto {
    public Date firstReactionDate;
    public List<UserDetailsDisplay> users;
}
