/*
 * Wraps team data that is exactly one of two shapes, info or clips, fixed by which constructor is
 * used. Callers read it only through join, which takes one function per shape and runs only the
 * one for the stored side.
 */
package com.elritec.hudroid.reeleditor.model.view

import com.pacoworks.sealedunions.Union2
import com.pacoworks.sealedunions.Union2.Factory
import com.pacoworks.sealedunions.generic.GenericUnions
import rx.functions.Func1

// Holds either the team's info or the team's clips.
class TeamViewModel {

    private val union: Union2<TeamInfoViewModel, TeamClipsViewModel>

    constructor(teamInfo: TeamInfoViewModel) {
        this.union = UNION_FACTORY.first(teamInfo)
    }

    constructor(teamInfo: TeamClipsViewModel) {
        this.union = UNION_FACTORY.second(teamInfo)
    }

    fun <T> join(fromTeamInfo: Func1<TeamInfoViewModel, T>, fromTeamClips: Func1<TeamClipsViewModel, T>): T {
        return this.union.join(fromTeamInfo, fromTeamClips)
    }

    companion object {
        private val UNION_FACTORY: Factory<TeamInfoViewModel, TeamClipsViewModel> = GenericUnions.doubletFactory()
    }
}
