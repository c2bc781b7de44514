/*
 * Carries what is needed to start inline video playback for one feed item: its asset view,
 * content, player content, position, autoplay and mute flags, and log data.
 */
package com.elritec.hudroid.feed.events

import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.hudroid.feed.views.FeedContentAssetView
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent

data class PlayInlineVideoEvent(
    val assetView: FeedContentAssetView,
    val feedContent: FeedContent,
    val videoPlayerContent: VideoPlayerContent,
    val position: Int,
    val isAutoplay: Boolean,
    val logData: Map<String, Any>,
    val isMuted: Boolean
)
