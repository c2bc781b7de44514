/*
 * Read-only team record that nests seasons, each holding its games; sportId is Int here.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class TeamSummaryDto(
    val teamId: String,
    val sportId: Int,
    val seasons: List<SeasonDto>,
)
