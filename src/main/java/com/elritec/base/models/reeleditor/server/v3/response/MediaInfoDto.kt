/*
 * Timing of one timeline item, as start and duration in milliseconds.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class MediaInfoDto(
    var timelineItemId: String = "",
    var durationMs: Long = 0L,
    var startTimeMs: Long = 0L
)
