/*
 * Holds a clip id, angle name, list of videos and a duration; each field defaults to empty or
 * zero.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class OriginVideoDto(
    var clipId: String = "",

    var angleName: String = "",

    var video: List<VideoDto> = emptyList(),

    var durationMs: Int = 0 // Milliseconds
)
