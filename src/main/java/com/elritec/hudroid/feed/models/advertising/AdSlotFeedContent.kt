package com.elritec.hudroid.feed.models.advertising

import com.elritec.hudroid.feed.models.db.FeedContent
import java.util.Date
import java.util.UUID

/**
 * A class that represents a slot in the feed for an ad to be served into.
 */
class AdSlotFeedContent(dateCreated: Date) : FeedContent() {

    init {
        // Every slot gets a fresh random id, so slots with equal dates still differ.
        feedContentId = UUID.randomUUID().toString()
        this.dateCreated = dateCreated
        mAdSlotContent = true
    }
}
