/*
 * Declares how ad requests start for ad slot feed items and exposes the feed mediator, which may
 * be null.
 */
package com.elritec.hudroid.feed.util.advertising

import com.elritec.base.models.feed.api.response.advertising.SponsoredContentClientSetupDto
import com.elritec.hudroid.feed.models.advertising.AdSlotFeedContent

interface AdRequester {

    fun startAdRequests(feedContents: List<AdSlotFeedContent>, sponsoredContentSetup: SponsoredContentClientSetupDto)

    fun isInAdRequestTimeoutPeriod(): Boolean

    /**
     * Callers must handle a null mediator.
     */
    fun getAdSlotMediator(): AdSlotMediator?
}
