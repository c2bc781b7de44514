/*
 * Numeric effectType codes; each effect DTO reports one of them.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

const val EFFECT_UNKNOWN = 0L
const val EFFECT_SPOT_SHADOW = 1L
const val EFFECT_SLOW_MOTION = 2L
const val EFFECT_TEXT_OVERLAY = 3L
