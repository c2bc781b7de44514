/*
 * Matchup slide request with a title, subtitle and left and right images, and fixed type codes.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

import com.elritec.hudroid.reeleditor.model.server.v3.ImageDto

data class SlideMatchupDto(
        override val id: String,
        override val order: Long,
        val durationMs: Long,
        val title: String = "",
        val subtitle: String = "",
        val leftImage: ImageDto,
        val rightImage: ImageDto
) : VideoTimelineDto {

    /**
     * Declared in the body, not the constructor, so equals, hashCode and copy skip it.
     */
    @VideoTimelineType
    override val timelineItemType: Long = SLIDE

    @HighlightSlideType
    val slideType: Long = 5L
}
