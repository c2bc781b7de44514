/*
 * Describes a music track referenced by a highlight; its identity fields are read-only while the
 * millisecond timing fields remain mutable.
 */
package com.elritec.base.models.reeleditor.server.v3.response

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
