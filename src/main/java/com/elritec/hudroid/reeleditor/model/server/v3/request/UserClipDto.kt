/*
 * Clip request with times in milliseconds, effects and team data; every field has a default, so
 * no-argument construction works.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

import com.elritec.hudroid.reeleditor.model.server.v3.response.EffectDto

data class UserClipDto(
        val startTimeMs: Long = 0,
        val stopTimeMs: Long = 0,
        val effects: List<EffectDto> = listOf(),
        val teamId: String = "",
        val key: String = "",
        val contentServerId: Int = 0
)
