/*
 * Refers to music by its id, positioned on the audio timeline by order.
 */
package com.elritec.base.models.reeleditor.server.v3.request

data class SongDto(
    val musicId: String,
    val order: Long,
) : AudioTimelineDto
