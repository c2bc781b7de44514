/*
 * Video timeline entry for a clip, spanning start to stop milliseconds with effects.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

import com.elritec.hudroid.reeleditor.model.server.v3.response.EffectDto

data class ClipDto(
    override val id: String,
    override val order: Long,
    val startTimeMs: Long,
    val stopTimeMs: Long,
    val effects: List<EffectDto>
) : VideoTimelineDto {
    /**
     * Fixed at 1 for clips; slide entries use 2.
     */
    @VideoTimelineType
    override val timelineItemType: Long = 1L
}
