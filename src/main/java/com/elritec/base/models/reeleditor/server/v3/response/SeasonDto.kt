/*
 * Immutable season record that groups a year and label with the list of games played in it.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class SeasonDto(
    val seasonId: String,
    val seasonYear: Int,
    val seasonLabel: String,
    val games: List<GameDto>,
)
