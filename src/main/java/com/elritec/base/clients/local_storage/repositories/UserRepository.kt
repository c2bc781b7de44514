/*
 * Declares user storage: users are loaded by id, as the current user or all at once, and updated
 * singly, in bulk, or created.
 */
package com.elritec.base.clients.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.User

interface UserRepository {
    fun loadUser(userId: String): User?
    fun getCurrentUser(): User?
    fun loadAll(): List<User>
    fun update(user: User)
    fun updateAll(results: List<User>)
    fun createOrUpdate(user: User)
}
