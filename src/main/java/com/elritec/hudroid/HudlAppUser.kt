/*
 * User record with a required ID and team list; the profile fields are nullable.
 */
package com.elritec.hudroid

data class HudlAppUser(
    val userID: String,
    val backdooredUserID: String?,
    val username: String?,
    val firstName: String?,
    val lastName: String?,
    val profileImageURLSmall: String?,
    val teams: List<HudlAppTeam>
)
