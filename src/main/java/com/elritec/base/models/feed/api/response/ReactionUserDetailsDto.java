/*
 * Pairs a reacting feed user's id with a creation date.
 */
package com.elritec.base.models.feed.api.response;

import java.util.Date;

public class ReactionUserDetailsDto {
    public FeedUserIdDto feedUserId;
    public Date dateCreated;
}
