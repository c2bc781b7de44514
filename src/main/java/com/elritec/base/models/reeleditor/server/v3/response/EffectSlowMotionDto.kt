/*
 * Slow-motion effect with style, playback rate and millisecond start and stop times, all
 * defaulting to zero.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class EffectSlowMotionDto(
    val style: Int = 0,
    val playbackRate: Float = 0f,
    val startTimeMs: Long = 0L,
    val stopTimeMs: Long = 0L
) : EffectDto {
    override val effectType: Long = EFFECT_SLOW_MOTION
}
