package com.elritec.hudroid.reeleditor.model.server.v3.response

import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPosition
import com.elritec.hudroid.video.views.TextOverlayStyle

/**
 * Represents a Text effect retrieved from the server AND/OR sent to the server for a Clip
 *
 * @param style Corresponds to TextOverlayStyle.code var.
 * @param startTimeMs time in MS that the effect should begin playing relative to the 0-point of the given Clip (NOT the video timeline)
 * @param stopTimeMs time in MS that the effect should end playing relative to the 0-point of the given Clip (NOT the video timeline)
 * @param text String containing the custom text to be rendered with the given Clip during playback
 * @param position Corresponds to a [TextOverlayPosition] var in which the text is to be rendered on the video
 */
data class EffectTextOverlayDto(
    val style: Int = TextOverlayStyle.BOXED_BASIC.code,
    val startTimeMs: Long = 0,
    val stopTimeMs: Long = 0,
    val text: String = "",
    val position: Int = TextOverlayPosition.BOTTOM_LEFT.value,
) : EffectDto {
    /**
     * Fixed to EFFECT_TEXT_OVERLAY and kept out of equals and copy, like the other effect types.
     * The defaults give a boxed basic style at bottom left with empty text.
     */
    override val effectType: Long = EFFECT_TEXT_OVERLAY
}
