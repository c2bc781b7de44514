/*
 * Gives ad code indexed access to the feed's content items, lets it replace or remove items, and
 * supplies the feed user, timeline type, user, team and a cancellation flag.
 */
package com.elritec.hudroid.feed.util.advertising

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.enums.TimelineType
import com.elritec.hudroid.feed.models.db.FeedContent

interface AdSlotMediator {
    /**
     * The result is nullable, so callers must handle a missing item.
     */
    fun getContentItem(position: Int) : FeedContent?

    fun replaceContentItem(oldItem: FeedContent, replacedWith: FeedContent)

    fun removeContentItem(feedContent: FeedContent)

    /**
     * Positions passed to getContentItem should stay below this count.
     */
    fun getItemCount() : Int

    fun getFeedUserId(): FeedUserIdDto?

    fun getTimelineType(): TimelineType

    fun getUser(): User?

    fun getCurrentTeam(): Team?

    fun findContentItem(targetFeedContent: String) : Pair<Int, FeedContent>?

    fun shouldCancelAdRequests() : Boolean
}
