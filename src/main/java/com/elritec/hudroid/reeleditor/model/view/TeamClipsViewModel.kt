/*
 * Pairs a team's info view model with its season clips in one value.
 */
package com.elritec.hudroid.reeleditor.model.view

data class TeamClipsViewModel(
    val teamInfo: TeamInfoViewModel,
    val seasonClips: SeasonClipsViewModel
)
