package com.elritec.hudroid.reeleditor.model.view

import unions.Union
import unions.Union.UnionFactory
import unionfactories.DoubletFactories
import functions.TeamSource

// Holds either the team's info or the team's clips.
class TeamViewModel {

    /**
     * Assigned once by whichever constructor ran, so the held side never changes.
     */
    private val union: Union<TeamInfoViewModel, TeamClipsViewModel>

    constructor(teamInfo: TeamInfoViewModel) {
        this.union = UNION_FACTORY.first(teamInfo)
    }

    constructor(teamInfo: TeamClipsViewModel) {
        this.union = UNION_FACTORY.second(teamInfo)
    }

    /**
     * Callers supply one mapping per side, both yielding the same T.
     */
    fun <T> join(fromTeamInfo: TeamSource<TeamInfoViewModel, T>, fromTeamClips: TeamSource<TeamClipsViewModel, T>): T {
        return this.union.join(fromTeamInfo, fromTeamClips)
    }

    companion object {
        private val UNION_FACTORY: UnionFactory<TeamInfoViewModel, TeamClipsViewModel> = DoubletFactories.doubletFactory()
    }
}
