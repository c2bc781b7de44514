/*
 * Describes a text-only video-timeline slide; its item type and slide type are fixed values, not
 * constructor arguments.
 */
package com.elritec.base.models.reeleditor.server.v3.request

data class SlideSectionDto(
    override val id: String,
    override val order: Long,
    val durationMs: Long,
    val title: String = "",
    val subtitle: String = "",
) : VideoTimelineDto {
    @VideoTimelineType
    override val timelineItemType: Long = SLIDE

    @HighlightSlideType
    val slideType: Long = 3L
}
