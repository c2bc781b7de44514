/*
 * Same shape as the section slide, differing only in its fixed slide-type value, which equality
 * checks ignore.
 */
package com.elritec.base.models.reeleditor.server.v3.request

data class SlideTitleDto(
    override val id: String,
    override val order: Long,
    val durationMs: Long,
    val title: String = "",
    val subtitle: String = "",
) : VideoTimelineDto {
    @VideoTimelineType
    override val timelineItemType: Long = SLIDE

    @HighlightSlideType
    val slideType: Long = 2L
}
