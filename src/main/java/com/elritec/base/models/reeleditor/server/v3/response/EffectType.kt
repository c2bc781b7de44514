/*
 * Lint-checked annotation restricting annotated Long values to the four EFFECT_ constants.
 */
package com.elritec.base.models.reeleditor.server.v3.response

import androidx.annotation.LongDef

@LongDef(
    EFFECT_UNKNOWN,
    EFFECT_SPOT_SHADOW,
    EFFECT_SLOW_MOTION,
    EFFECT_TEXT_OVERLAY,
)
annotation class EffectType
