/*
 * Text-overlay effect with its text, a time range, and Int codes for style and position.
 */
package com.elritec.base.models.reeleditor.server.v3.response

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition
import com.elritec.base.models.video.views.TextOverlayStyle

data class EffectTextOverlayDto(
    val style: Int = TextOverlayStyle.BOXED_BASIC.code,
    val startTimeMs: Long = 0L,
    val stopTimeMs: Long = 0L,
    val text: String = "",
    val position: Int = TextOverlayPosition.BOTTOM_LEFT.value,
) : EffectDto {
    /**
     * Declared in the class body, so the data-class equals, copy and toString ignore it.
     */
    override val effectType: Long = EFFECT_TEXT_OVERLAY
}
