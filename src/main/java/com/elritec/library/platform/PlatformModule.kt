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
import org.koin.core.module.Module
import org.koin.dsl.module

object PlatformModule : ModuleRegistration {
    override fun moduleDefinition(): Module = module {
        // BehaviorServiceImpl is an object, so this lambda always returns the same instance, and
        // its behavior map is shared by every caller.
        single<BehaviorService> { BehaviorServiceImpl }

        // The no-argument constructor resolves TeamRepository through its default parameter when
        // this instance is built.
        // With Single, one privilege cache serves every caller, and clearPrivilegesCache() clears
        // it for all of them.
        single<FeaturePrivilegeService> { FeaturePrivilegeServiceImpl() }

        // Factories: a new instance is created on each request
        factory<UserService> { UserServiceImpl() }

        factory<TeamService> { TeamServiceImpl() }

        factory<SeasonService> { SeasonServiceImpl() }
    }
}
