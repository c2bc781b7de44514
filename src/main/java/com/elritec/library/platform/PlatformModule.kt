package com.elritec.library.platform

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.clients.platform.services.FeaturePrivilegeService
import com.elritec.base.clients.platform.services.SeasonService
import com.elritec.base.clients.platform.services.TeamService
import com.elritec.base.clients.platform.services.UserService
import com.elritec.library.platform.services.BehaviorServiceImpl
import com.elritec.library.platform.services.FeaturePrivilegeServiceImpl
import com.elritec.library.platform.services.SeasonServiceImpl
import com.elritec.library.platform.services.TeamServiceImpl
import com.elritec.library.platform.services.UserServiceImpl
import iw.b_2
import iw.d_2
import iw.e_2
import lw.a_2

object PlatformModule : ModuleRegistration {
    override fun moduleDefinition(): a_2 = rw.a_2.b {
        val behaviorDefinition = b_2<BehaviorService>(null, null, BehaviorService::class)
        // BehaviorServiceImpl is an object, so this lambda always returns the same instance, and
        // its behavior map is shared by every caller.
        behaviorDefinition.k { BehaviorServiceImpl }
        behaviorDefinition.l(d_2.Single)
        a(behaviorDefinition, e_2(false, false))

        val featurePrivilegeDefinition = b_2<FeaturePrivilegeService>(null, null, FeaturePrivilegeService::class)
        // The no-argument constructor resolves TeamRepository through its default parameter when
        // this instance is built.
        featurePrivilegeDefinition.k { FeaturePrivilegeServiceImpl() }
        // With Single, one privilege cache serves every caller, and clearPrivilegesCache() clears
        // it for all of them.
        featurePrivilegeDefinition.l(d_2.Single)
        a(featurePrivilegeDefinition, e_2(false, false))

        // Factories: a new instance is created on each request
        val userDefinition = b_2<UserService>(null, null, UserService::class)
        userDefinition.k { UserServiceImpl() }
        userDefinition.l(d_2.Factory)
        a(userDefinition, e_2(false, false))

        val teamDefinition = b_2<TeamService>(null, null, TeamService::class)
        teamDefinition.k { TeamServiceImpl() }
        teamDefinition.l(d_2.Factory)
        a(teamDefinition, e_2(false, false))

        val seasonDefinition = b_2<SeasonService>(null, null, SeasonService::class)
        seasonDefinition.k { SeasonServiceImpl() }
        seasonDefinition.l(d_2.Factory)
        a(seasonDefinition, e_2(false, false))
    }
}
