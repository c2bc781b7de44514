package com.elritec.hudroid.feed.ui

/**
 * Declares two callbacks for setting and cancelling delayed feed refreshes.
 */
interface TimelineActionListener {
    fun setDelayedFeedRefreshIfNotSet()
    fun cancelAnyDelayedFeedUpdateForContent()
}
