/*
 * Carries per-side install and play card counts for a playbook summary, each defaulting to zero if
 * not supplied.
 */
package com.elritec.base.clients.api.playbook.response

data class PlaybookSummaryResponse(
    val offensiveInstallCount: Int = 0,
    val defensiveInstallCount: Int = 0,
    val specialTeamsInstallCount: Int = 0,
    val offensivePlayCardCount: Int = 0,
    val defensivePlayCardCount: Int = 0,
    val specialTeamsPlayCardCount: Int = 0,
)
