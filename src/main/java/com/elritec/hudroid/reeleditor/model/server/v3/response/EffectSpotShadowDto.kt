package com.elritec.hudroid.reeleditor.model.server.v3.response

/**
 * Represents a Spotlight effect retrieved from the server AND/OR sent to the server for a Clip
 * @param style Corresponds to SpotlightStyle.code
 * @param scale Spotlight radius, constructed to 0f..1f where 0f is half the short dimension of the video, and 1f is equal to the long dimension
 * @param rotation Spotlight tap angle in the range 0f..1f mapped to 0...360 degrees
 * @param percentX Spotlight tap x coordinate normalized to a 0f..1f range where 0f is left-most and 1f is the greatest width
 * @param percentY Spotlight tap y coordinate normalized to a 0f..1f range where 0f is top-most and 1f is the greatest height
 * @param startTimeMs time in MS that the effect should begin playing relative to the 0-point of the given Clip (NOT the video timeline)
 */
data class EffectSpotShadowDto(
    val style: Int = 0,
    val scale: Float = 0f,
    val rotation: Float = 0f,
    val percentX: Float = 0f,
    val percentY: Float = 0f,
    val startTimeMs: Long = 0
) : EffectDto {

    /**
     * Fixed to EFFECT_SPOT_SHADOW and kept out of the data-class members. This effect has no stop
     * time, only a start. Rotation 0.25f maps to 90 degrees.
     */
    override val effectType: Long = EFFECT_SPOT_SHADOW
}
