/*
 * Links one feed user to the time their reaction was created.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.Date;

public class ReactionUserDetailsDto {
    public FeedUserIdDto feedUserId;
    public Date dateCreated;

}
