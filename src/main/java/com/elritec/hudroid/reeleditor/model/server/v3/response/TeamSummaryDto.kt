/*
 * Immutable server response tying a team and sport to its seasons.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class TeamSummaryDto(val teamId: String, val sportId: Int, val seasons: List<SeasonDto>)
