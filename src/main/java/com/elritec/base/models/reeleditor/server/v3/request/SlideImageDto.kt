/*
 * Image slide on the video timeline, shown for durationMs with an optional title.
 */
package com.elritec.base.models.reeleditor.server.v3.request

import com.elritec.base.models.reeleditor.server.v3.ImageDto

data class SlideImageDto(
    override val id: String,
    override val order: Long,
    val durationMs: Long,
    val image: ImageDto = ImageDto(),
    val title: String = "",
) : VideoTimelineDto {
    /**
     * Shares timeline type 2 with intro slides; slideType SLIDE_IMAGE, 4, tells them apart.
     */
    @VideoTimelineType
    override val timelineItemType: Long = 2L

    @HighlightSlideType
    val slideType: Long = SLIDE_IMAGE
}
