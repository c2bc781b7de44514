/*
 * Holds a season with its games; unlike the other DTOs here, every field has no default and must
 * be supplied.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class SeasonDto(
    val seasonId: String,

    val seasonYear: Int,

    val seasonLabel: String,

    val games: List<GameDto>
)
