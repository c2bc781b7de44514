/*
 * Common supertype for effect DTOs; each one reports its kind as a numeric effectType code.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

interface EffectDto {
    @EffectType
    val effectType: Long
}
