package com.elritec.library.local_storage.helpers

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteBatchTasksHelper
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.di.Injections

/**
 * Runs the writes of a collection in one batch of the class's DAO; each item writes itself. An empty
 * collection does nothing.
 */
class OrmLiteBatchTasksHelperImpl(
    private val daoManager: OrmLiteDaoManager = Injections.get()
) : OrmLiteBatchTasksHelper {

    override fun <T : DatabaseResource<T, *>> batchCreateOrUpdate(clazz: Class<T>, items: Collection<T>) {
        batch(clazz) { items.forEach { it.createOrUpdate() } }
    }

    override fun <T : DatabaseResource<T, *>> batchCreate(clazz: Class<T>, items: Collection<T>) {
        batch(clazz) { items.forEach { it.create() } }
    }

    override fun <T : DatabaseResource<T, *>> batchUpdate(clazz: Class<T>, items: Collection<T>) {
        batch(clazz) { items.forEach { it.update() } }
    }

    override fun <T : DatabaseResource<T, *>> batchDelete(clazz: Class<T>, items: Collection<T>) {
        batch(clazz) { items.forEach { it.delete() } }
    }

    private fun <T : DatabaseResource<T, *>> batch(clazz: Class<T>, writes: () -> Unit) {
        daoManager.getDao<com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao<T, Any>, T>(clazz)
            .callBatchTasks { writes() }
    }
}
