/*
 * Video timeline slide that shows an image, with an optional title, for durationMs.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

import com.elritec.hudroid.reeleditor.model.server.v3.ImageDto

data class SlideImageDto(
        override val id: String,
        override val order: Long,
        val durationMs: Long,
        val image: ImageDto = ImageDto(),
        val title: String = "") : VideoTimelineDto {
    /**
     * All slides share 2; slideType, fixed at 4, marks image slides.
     */
    @VideoTimelineType
    override val timelineItemType: Long = 2L
    @HighlightSlideType
    val slideType: Long = SLIDE_IMAGE
}
