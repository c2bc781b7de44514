/*
 * Team record bundling organization, season list, sport and integer privileges; only
 * currentSeasonID is nullable.
 */
package com.elritec.hudroid

data class HudlAppTeam(
    val teamID: String,
    val name: String,
    val organization: HudlAppOrganization,
    val role: String,
    val currentSeasonID: String?,
    val seasons: List<HudlAppSeason>,
    val sportID: Int,
    val privileges: List<Int>,
    val areHighlightsPublic: Boolean,
    val canAthletesHearAudio: Boolean,
    val level: String
)
