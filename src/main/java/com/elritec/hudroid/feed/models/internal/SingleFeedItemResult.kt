/*
 * Holds the outcome of loading one feed item: the content, a network error, or both.
 */
package com.elritec.hudroid.feed.models.internal

import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.network.interfaces.NetworkError

data class SingleFeedItemResult(
    val feedContent: FeedContent?,
    val networkError: NetworkError?
)
