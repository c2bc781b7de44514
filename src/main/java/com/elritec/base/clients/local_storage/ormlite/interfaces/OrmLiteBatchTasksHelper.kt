package com.elritec.base.clients.local_storage.ormlite.interfaces

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource

/**
 * Every method takes the entity class as well as the items, so the target table is known even when
 * the collection is empty.
 */
interface OrmLiteBatchTasksHelper {
    /**
     * Runs creates or updates in batch
     */
    fun <T : DatabaseResource<T, *>> batchCreateOrUpdate(clazz: Class<T>, items: Collection<T>)

    /**
     * Runs each create iteratively
     */
    fun <T : DatabaseResource<T, *>> batchCreate(clazz: Class<T>, items: Collection<T>)

    /**
     * Runs each update iteratively
     */
    fun <T : DatabaseResource<T, *>> batchUpdate(clazz: Class<T>, items: Collection<T>)

    /**
     * Runs each delete iteratively
     */
    fun <T : DatabaseResource<T, *>> batchDelete(clazz: Class<T>, items: Collection<T>)
}
