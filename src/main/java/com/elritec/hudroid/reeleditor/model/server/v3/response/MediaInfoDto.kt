package com.elritec.hudroid.reeleditor.model.server.v3.response

/**
 * Timeline reference to a clip.
 */
data class MediaInfoDto(
        var timelineItemId: String = "",
        var durationMs: Long = 0,
        var startTimeMs: Long = 0)
