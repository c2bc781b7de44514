/*
 * Describes a clip by start and stop times in milliseconds plus effects; every field has a zero or
 * empty default.
 */
package com.elritec.base.models.reeleditor.server.v3.request

import com.elritec.base.models.reeleditor.server.v3.response.EffectDto

data class UserClipDto(
    val startTimeMs: Long = 0,
    val stopTimeMs: Long = 0,
    val effects: List<EffectDto> = emptyList(),
    val teamId: String = "",
    val key: String = "",
    val contentServerId: Int = 0,
)
