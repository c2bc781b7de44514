/*
 * Section slide request carrying a title and subtitle; its item type is always SLIDE, with
 * slideType 3.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

data class SlideSectionDto(
        override val id: String,
        override val order: Long,
        val durationMs: Long,
        val title: String = "",
        val subtitle: String = ""
) : VideoTimelineDto {

    @VideoTimelineType
    override val timelineItemType: Long = SLIDE

    @HighlightSlideType
    val slideType: Long = 3L
}
