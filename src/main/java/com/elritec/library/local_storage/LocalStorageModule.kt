/*
 * Declares the Koin bindings for local storage, mapping each storage interface to its
 * implementation in the local_storage packages. A single binding keeps one instance per Koin
 * container and creates it the first time it is requested. A factory binding builds a new instance
 * every time it is resolved. Only the DAO manager and the team repository are singletons; the
 * batch helper and the other repositories are created per injection.
 */
package com.elritec.library.local_storage

import com.elritec.base.clients.ModuleRegistration
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteBatchTasksHelper
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.clients.local_storage.repositories.BehaviorRepository
import com.elritec.base.clients.local_storage.repositories.GameRepository
import com.elritec.base.clients.local_storage.repositories.PlaybookRepository
import com.elritec.base.clients.local_storage.repositories.PlaylistRepository
import com.elritec.base.clients.local_storage.repositories.SeasonRepository
import com.elritec.base.clients.local_storage.repositories.StorageUsageRepository
import com.elritec.base.clients.local_storage.repositories.TeamRepository
import com.elritec.base.clients.local_storage.repositories.UserRepository
import com.elritec.library.local_storage.dao.OrmLiteDaoManagerImpl
import com.elritec.library.local_storage.helpers.OrmLiteBatchTasksHelperImpl
import com.elritec.library.local_storage.repositories.BehaviorRepositoryImpl
import com.elritec.library.local_storage.repositories.GameRepositoryImpl
import com.elritec.library.local_storage.repositories.PlaybookRepositoryImpl
import com.elritec.library.local_storage.repositories.PlaylistRepositoryImpl
import com.elritec.library.local_storage.repositories.SeasonRepositoryImpl
import com.elritec.library.local_storage.repositories.StorageUsageRepositoryImpl
import com.elritec.library.local_storage.repositories.TeamRepositoryImpl
import com.elritec.library.local_storage.repositories.UserRepositoryImpl
import org.koin.dsl.module

internal object LocalStorageModule : ModuleRegistration {
    /**
     * The expression body builds a new Module object each time moduleDefinition is called.
     */
    override fun moduleDefinition() = module {
        // A single binding means every consumer gets the same DAO manager.
        single<OrmLiteDaoManager> { OrmLiteDaoManagerImpl() }
        // A factory binding gives each caller its own batch helper, so no helper instance is
        // shared.
        factory<OrmLiteBatchTasksHelper> { OrmLiteBatchTasksHelperImpl() }
        factory<PlaybookRepository> { PlaybookRepositoryImpl() }
        // This is the only repository bound with single, so any state it holds persists across
        // every injection.
        single<TeamRepository> { TeamRepositoryImpl() }
        // The factory repositories below are created fresh on each resolution, so none of them
        // keeps state between injections.
        factory<UserRepository> { UserRepositoryImpl() }
        factory<GameRepository> { GameRepositoryImpl() }
        factory<SeasonRepository> { SeasonRepositoryImpl() }
        factory<PlaylistRepository> { PlaylistRepositoryImpl() }
        factory<StorageUsageRepository> { StorageUsageRepositoryImpl() }
        factory<BehaviorRepository> { BehaviorRepositoryImpl() }
    }
}
