package com.elritec.hudroid.reeleditor.model.server.v3.response

/**
 * This corresponds to a single "reference" to a song in the audio timeline.
 */
data class HighlightMusicReferenceDto(
    val musicId: String = "",
    val order: Long = 0,
    var startTimeMs: Long = 0,
    var stopTimeMs: Long = 0,
    val title: String = "",
    val genre: String = "",
    val url: String = "",
    var durationMs: Long = 0
)
