package com.elritec.base.models.reeleditor.server.v3.response

/**
 * The origin video of a clip.
 */
data class OriginVideoDto(
    var clipId: String = "",
    var angleName: String = "",
    var video: List<VideoDto> = emptyList(),
    var durationMs: Int = 0
)
