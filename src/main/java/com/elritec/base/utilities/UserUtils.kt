package com.elritec.base.utilities

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.repositories.UserRepository
import com.elritec.network.interfaces.RunOnThread
import org.koin.core.context.GlobalContext

object UserUtils {

    @JvmStatic
    fun migrateUsersToSecureToken() {
        val threadRunner: RunOnThread = GlobalContext.get().get(RunOnThread::class, null, null)
        // Runs off the calling thread, so this returns before the migration finishes.
        threadRunner.runInBackground {
            val userRepository: UserRepository = GlobalContext.get().get(UserRepository::class, null, null)
            val users = userRepository.loadAll()
            users.forEach { it.migrateToSecureTokenIfNeeded() }
            // Writes back every loaded user, changed or not.
            userRepository.updateAll(users)
        }
    }

    fun User.migrateToSecureTokenIfNeeded() {
        // For migration, if we have a non-null legacy token, hand it to setUnencryptedAuthToken and clear out the
        // legacy field.
        token?.let {
            // Afterwards token is null, so running this again does nothing for this user.
            setUnencryptedAuthToken(it)
            token = null
        }
    }

}
