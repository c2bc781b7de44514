/*
 * Spot-shadow effect with style, scale, rotation, percent X and Y, and a start time only, all
 * defaulting to zero.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class EffectSpotShadowDto(
    val style: Int = 0,
    val scale: Float = 0.0f,
    val rotation: Float = 0.0f,
    val percentX: Float = 0.0f,
    val percentY: Float = 0.0f,
    val startTimeMs: Long = 0L
) : EffectDto {
    override val effectType: Long = EFFECT_SPOT_SHADOW
}
