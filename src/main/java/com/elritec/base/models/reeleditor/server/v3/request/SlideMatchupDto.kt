/*
 * Describes a video-timeline slide holding two required images, left and right, with optional
 * title and subtitle text that default to empty.
 */
package com.elritec.base.models.reeleditor.server.v3.request

import com.elritec.base.models.reeleditor.server.v3.ImageDto

data class SlideMatchupDto(
    override val id: String,
    override val order: Long,
    val durationMs: Long,
    val title: String = "",
    val subtitle: String = "",
    val leftImage: ImageDto,
    val rightImage: ImageDto,
) : VideoTimelineDto {
    /**
     * Both are fixed body values, so data-class equals and copy ignore them.
     */
    @VideoTimelineType
    override val timelineItemType: Long = SLIDE

    @HighlightSlideType
    val slideType: Long = 5L
}
