/*
 * Render result: status, version, failure count, total duration, output videos and per-item
 * timing, defaulting to zero or empty.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class RenderedFileDto(
    var status: Long = 0L,
    var version: Long = 0L,
    var failures: Long = 0L,
    var durationMs: Long = 0L,
    var videos: List<VideoDto> = emptyList(),
    var mediaInfo: List<MediaInfoDto> = emptyList()
)
