/*
 * Holds a team id, sport id and angle names, each defaulting to empty or zero.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class TeamInfoDto(
    var teamId: String = "",

    var sportId: Long = 0,

    var angleNames: List<String> = emptyList()
)
