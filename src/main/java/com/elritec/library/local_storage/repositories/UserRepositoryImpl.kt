/*
 * Wraps an OrmLite user DAO, which is looked up through Koin on first use. Failed reads of the
 * current user or of all users become null or an empty list.
 */
package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.clients.local_storage.repositories.UserRepository
import com.elritec.logging.Hudlog
import org.koin.core.context.GlobalContext

class UserRepositoryImpl : UserRepository {

    private val userDao: AsyncRuntimeExceptionDao<User, String> by lazy {
        GlobalContext.get().get<OrmLiteDaoManager>(OrmLiteDaoManager::class, null, null)
            .getDao(User::class.java, String::class.java)
    }

    override fun createOrUpdate(user: User) {
        userDao.createOrUpdate(user)
    }

    override fun getCurrentUser(): User? {
        return try {
            // The current user is the first row with current_user set. If no row has it, the index
            // error is caught and the method returns null.
            userDao.queryForEq("current_user", true)[0]
        } catch (e: NullPointerException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    override fun loadAll(): List<User> {
        // Any exception is reported and gives an empty list, and so does a null result.
        return try { userDao.queryForAll() ?: emptyList() } catch (e: Exception) { Hudlog.reportException(e); emptyList() }
    }

    override fun loadUser(userId: String): User? =
        userDao.queryForId(userId)


    override fun update(user: User) {
        userDao.update(user)
    }

    override fun updateAll(users: List<User>) {
        if (users.isEmpty()) return
        userDao.callBatchTasks {
            try {
                // The catch wraps the whole loop, so an exception on one user skips the rest of
                // the list. Because it is caught inside the callable, the batch call itself does
                // not fail.
                users.forEach { it.update() }
            } catch (e: Exception){
                Hudlog.reportException(e)
            }
        }
    }
}
