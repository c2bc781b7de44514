package com.elritec.hudroid.teams.teamathleteselector

import hj.c_2

/**
 * Signals carry no data; the presenter rereads item selection on each one.
 */
class TeamAthleteSelectorState {
    val onItemCheckChangedUpdates: c_2<Unit> = c_2.k1()
}
