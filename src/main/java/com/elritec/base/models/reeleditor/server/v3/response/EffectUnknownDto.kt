package com.elritec.base.models.reeleditor.server.v3.response

/**
 * Fallback effect for an effect type that isn't known.
 */
data class EffectUnknownDto(
    override val effectType: Long = 0L
) : EffectDto
