/*
 * Game summary with id, date, opponent school and clip count, none of them optional.
 */
package com.elritec.base.models.reeleditor.server.v3.response

import java.util.Date

data class GameDto(
    val gameId: String,
    val date: Date,
    val opponentSchool: String,
    val clipCount: Long,
)
