/*
 * Carries a batch of timeline items together with the keys that identify their timeline: type,
 * feed user and an optional content id. It also holds the fetch type, the data source and any
 * network error. verify compares only the three keys, so a receiver can discard batches meant for
 * another timeline.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.network.interfaces.NetworkError;

import java.util.List;

public class TimelineItemsLoadedEvent {

    public List<FeedContent> items;
    public TimelineType timelineType;
    public FeedUserIdDto feedUserId;
    public String feedContentId;
    /**
     * fetchType, source and networkError are passed on to the receiver but play no part in verify.
     */
    public FeedServiceApi.TimelineFetchType fetchType;
    public DataSource source;
    public NetworkError networkError;

    public TimelineItemsLoadedEvent(List<FeedContent> items,
                                    TimelineType timelineType,
                                    FeedUserIdDto feedUserId,
                                    String feedContentId,
                                    FeedServiceApi.TimelineFetchType fetchType,
                                    DataSource source,
                                    NetworkError networkError) {
        this.items = items;
        this.timelineType = timelineType;
        this.feedUserId = feedUserId;
        this.fetchType = fetchType;
        this.source = source;
        this.networkError = networkError;
        this.feedContentId = feedContentId;
    }

    /**
     * Null-safe string match in which null equals only null. For example, a request with null
     * against a stored "42" gives false, and so does "42" against a stored null.
     */
    private boolean verifyFeedContentId(String feedContentId) {
        return (feedContentId == null && this.feedContentId == null) || (feedContentId != null && feedContentId.equals(this.feedContentId));
    }

    public boolean verify(TimelineType timelineType, FeedUserIdDto feedUserId, String feedContentId) {
        // The timeline type is compared with ==. The user id is compared with equals on the stored
        // value, so that value must not be null.
        return this.timelineType == timelineType
                && this.feedUserId.equals(feedUserId)
                && verifyFeedContentId(feedContentId);
    }
}
