/*
 * Video timeline clip spanning startTimeMs to stopTimeMs with its effects list.
 */
package com.elritec.base.models.reeleditor.server.v3.request

import com.elritec.base.models.reeleditor.server.v3.response.EffectDto

data class ClipDto(
    override val id: String,
    override val order: Long,
    val startTimeMs: Long,
    val stopTimeMs: Long,
    val effects: List<EffectDto>,
) : VideoTimelineDto {
    /**
     * Type 1 marks a clip, while both slide classes use 2.
     */
    @VideoTimelineType
    override val timelineItemType: Long = 1L
}
