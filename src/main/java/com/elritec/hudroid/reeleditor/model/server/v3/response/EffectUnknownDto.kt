/*
 * Effect DTO holding only a type code, which defaults to EFFECT_UNKNOWN (0) unless given another.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class EffectUnknownDto(
    override val effectType: Long = EFFECT_UNKNOWN
) : EffectDto
