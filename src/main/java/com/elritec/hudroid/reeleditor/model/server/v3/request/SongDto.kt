/*
 * Audio timeline entry pointing to a music item by id and position.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

data class SongDto(
        val musicId: String,
        val order: Long
) : AudioTimelineDto
