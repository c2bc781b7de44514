/*
 * Hands out AsyncRuntimeExceptionDao instances keyed by DatabaseResource class, and can clear its
 * DAO cache.
 */
package com.elritec.base.clients.local_storage.ormlite.interfaces;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;

public interface OrmLiteDaoManager {

    /**
     * Interface field, so implicitly public static final and a compile-time constant.
     */
    static final boolean MAIN_THREAD_LOGGING_ENABLED = true;

    <D extends AsyncRuntimeExceptionDao<T, ?>, T extends DatabaseResource> D getDao(Class<T> clazz);

    <D extends AsyncRuntimeExceptionDao<T, ID>, ID, T extends DatabaseResource> D getDao(Class<T> clazz, Class<ID> id);

    void clearDaoCache();
}
