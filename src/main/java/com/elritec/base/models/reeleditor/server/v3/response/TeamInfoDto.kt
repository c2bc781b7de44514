/*
 * Mutable team record pairing a sport id with the team's camera angle names.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class TeamInfoDto(
    var teamId: String = "",
    var sportId: Long = 0,
    var angleNames: List<String> = emptyList(),
)
