package com.elritec.hudroid.video.inline

import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.hudroid.feed.models.internal.FeedContentAsset
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent

/**
 * Linker class that allows passing several parameters to an inline video that is initiated as an
 * Event
 */
data class AttachInlineVideoEvent(
    val feedContentId: String,
    val asset: FeedContentAsset,
    val feedContent: FeedContent,
    val videoPlayerContent: VideoPlayerContent,
    val position: Int,
    val isAutoPlay: Boolean,
    val isMuted: Boolean,
    val logData: Map<String, Any>
)
