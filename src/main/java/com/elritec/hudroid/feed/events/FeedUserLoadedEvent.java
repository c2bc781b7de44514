/*
 * Carries one loaded feed user record.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.models.db.FeedUser;

public class FeedUserLoadedEvent {

    public FeedUser feedUser;

    public FeedUserLoadedEvent(FeedUser feedUser) {
        this.feedUser = feedUser;
    }

    /**
     * Builds an id DTO from the record through FeedUser.feedUserIdDtoFrom and compares it with the
     * requested id, so loads for other users can be ignored.
     */
    public boolean verify(FeedUserIdDto feedUserIdDto) {
        return FeedUser.feedUserIdDtoFrom(feedUser).equals(feedUserIdDto);
    }
}
