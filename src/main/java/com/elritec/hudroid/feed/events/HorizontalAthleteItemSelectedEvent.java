/*
 * Carries the id of the athlete chosen from a horizontal list of athlete items.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;

public class HorizontalAthleteItemSelectedEvent {

    public FeedUserIdDto feedUserId;

    public HorizontalAthleteItemSelectedEvent(FeedUserIdDto feedUserId) {
        this.feedUserId = feedUserId;
    }
}
