/*
 * Request body for creating a reel: title, theme number, and video and audio timelines.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

data class ReelCreationDto(
    val title: String,
    val themeType: Int,
    val videoTimeline: List<VideoTimelineDto>,
    val audioTimeline: List<AudioTimelineDto>
)
