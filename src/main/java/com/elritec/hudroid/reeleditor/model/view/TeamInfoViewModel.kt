/*
 * Immutable view data for one team and whether its highlights are public.
 */
package com.elritec.hudroid.reeleditor.model.view

data class TeamInfoViewModel(
        val id: String,
        val teamName: String,
        val schoolName: String,
        val areHighlightsPublic: Boolean
)
