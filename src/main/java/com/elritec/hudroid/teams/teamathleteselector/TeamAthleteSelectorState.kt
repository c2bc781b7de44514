/*
 * Relay that the presenter listens to so it can re-check whether any row is selected.
 */
package com.elritec.hudroid.teams.teamathleteselector

import com.jakewharton.rxrelay.PublishRelay

class TeamAthleteSelectorState {
    val onItemCheckChangedUpdates: PublishRelay<Unit> = PublishRelay.create()
}
