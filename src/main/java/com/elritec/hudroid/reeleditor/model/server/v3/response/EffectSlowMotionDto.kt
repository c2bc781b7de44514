package com.elritec.hudroid.reeleditor.model.server.v3.response

/**
 * Represents a Slow Motion effect retrieved from the server AND/OR sent to the server for a Clip
 *
 * @param style Corresponds to SlowMotionStyle.code
 * @param playbackRate Playback rate relevant to normal video speed during the slow-motion section
 * @param startTimeMs time in MS that the effect should begin playing relative to the 0-point of the given Clip (NOT the video timeline)
 * @param stopTimeMs time in MS that the effect should end playing relative to the 0-point of the given Clip (NOT the video timeline)
 */
data class EffectSlowMotionDto(
    val style: Int = 0,
    val playbackRate: Float = 0f,
    val startTimeMs: Long = 0,
    val stopTimeMs: Long = 0
) : EffectDto {
    /**
     * Declared in the body, so it is always EFFECT_SLOW_MOTION and is left out of equals,
     * hashCode, toString and copy.
     */
    override val effectType: Long = EFFECT_SLOW_MOTION
}
