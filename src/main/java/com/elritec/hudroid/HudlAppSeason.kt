/*
 * Season record with a required ID, optional description, and year as Number.
 */
package com.elritec.hudroid

data class HudlAppSeason(
    val seasonID: String,
    val description: String?,
    val year: Number
)
