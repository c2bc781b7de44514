/*
 * Holds numeric status, version, failures and duration plus lists of videos and media info, all
 * defaulting to zero or empty.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class RenderedFileDto(
    var status: Long = 0,
    var version: Long = 0,
    var failures: Long = 0,
    var durationMs: Long = 0,
    var videos: List<VideoDto> = emptyList(),
    var mediaInfo: List<MediaInfoDto> = emptyList()
)
