/*
 * Long effect-type codes plus the sealed interface that each effect response class implements.
 */
package com.elritec.base.models.reeleditor.server.v3.response

const val EFFECT_UNKNOWN = 0L
const val EFFECT_SPOT_SHADOW = 1L
const val EFFECT_SLOW_MOTION = 2L
const val EFFECT_TEXT_OVERLAY = 3L

sealed interface EffectDto {
    @EffectType
    val effectType: Long
}
