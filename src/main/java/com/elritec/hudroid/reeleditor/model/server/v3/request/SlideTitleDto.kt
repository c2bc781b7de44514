/*
 * Title slide request, same shape as the section slide but with slideType fixed at 2.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

data class SlideTitleDto(
        override val id: String,
        override val order: Long,
        val durationMs: Long,
        val title: String = "",
        val subtitle: String = ""
) : VideoTimelineDto {

    @VideoTimelineType
    override val timelineItemType: Long = SLIDE

    @HighlightSlideType
    val slideType: Long = 2L
}
