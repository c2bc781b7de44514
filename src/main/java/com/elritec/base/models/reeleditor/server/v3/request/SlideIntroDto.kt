/*
 * Intro slide carrying reel and owner titles and subtitles over a required image, shown for
 * durationMs.
 */
package com.elritec.base.models.reeleditor.server.v3.request

import com.elritec.base.models.reeleditor.server.v3.ImageDto

data class SlideIntroDto(
    override val id: String,
    override val order: Long,
    val durationMs: Long,
    val reelTitle: String = "",
    val reelSubtitle: String = "",
    val ownerTitle: String = "",
    val ownerSubtitle: String = "",
    val image: ImageDto,
) : VideoTimelineDto {
    /**
     * Same timeline type 2 as image slides, so slideType SLIDE_INTRO, 1, is what distinguishes an
     * intro.
     */
    @VideoTimelineType
    override val timelineItemType: Long = 2L

    @HighlightSlideType
    val slideType: Long = SLIDE_INTRO
}
