/*
 * Opening slide on the video timeline, with reel and owner titles and subtitles and a required
 * image.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

import com.elritec.hudroid.reeleditor.model.server.v3.ImageDto

data class SlideIntroDto(
        override val id: String,
        override val order: Long,
        val durationMs: Long,
        val reelTitle: String = "",
        val reelSubtitle: String = "",
        val ownerTitle: String = "",
        val ownerSubtitle: String = "",
        val image: ImageDto) : VideoTimelineDto {
    /**
     * Declared in the body, so excluded from equals, hashCode, toString and copy.
     */
    @VideoTimelineType
    override val timelineItemType: Long = 2L
    @HighlightSlideType
    val slideType: Long = SLIDE_INTRO
}
