/*
 * Reel creation payload pairing a title and theme with video and audio timeline entries.
 */
package com.elritec.base.models.reeleditor.server.v3.request

import com.elritec.base.models.reeleditor.server.v3.ThemeType

data class ReelCreationDto(
    val title: String,
    val themeType: ThemeType,
    val videoTimeline: List<VideoTimelineDto>,
    val audioTimeline: List<AudioTimelineDto>,
)
