package com.elritec.hudroid.reeleditor.model.server.v3.response

import java.util.Date

/**
 * Represents a Season/Playlist returned by the server endpoint for retrieving all Clips in a user's account
 */
data class GameDto(
    val gameId: String,
    val date: Date,
    val opponentSchool: String,
    val clipCount: Long,
)
