/*
 * Hands out one AsyncRuntimeExceptionDao per entity class, wrapping the dao that the injected
 * OrmLiteHelper returns and caching the wrapper by class. Both getDao overloads go through
 * getBaseDao, where the id class only types the result and plays no part in the lookup.
 * clearDaoCache clears each cached wrapper's object cache and then empties the map, so the next
 * request builds a fresh wrapper.
 */
package com.elritec.library.local_storage.dao;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper;
import com.elritec.base.di.Injections;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class OrmLiteDaoManagerImpl implements OrmLiteDaoManager {
    private final Map<Class, AsyncRuntimeExceptionDao> daoCache = new HashMap<>();

    @Override // com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
    public <D extends AsyncRuntimeExceptionDao<T, ?>, T extends DatabaseResource> D getDao(Class<T> clazz) {
        return getBaseDao(clazz, null);
    }

    @Override // com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
    public <D extends AsyncRuntimeExceptionDao<T, ID>, ID, T extends DatabaseResource> D getDao(Class<T> clazz, Class<ID> cls) {
        return getBaseDao(clazz, cls);
    }

    private <D extends AsyncRuntimeExceptionDao<T, ?>, T, ID> D getBaseDao(Class<T> clazz, Class<ID> cls) {
        try {
            // keeps the SQLException catch legal even if the helper does not declare it
            if (false) {
                throw (SQLException) null;
            }
            if (this.daoCache.containsKey(clazz)) {
                // Unchecked cast: a request for a cached class gets the stored wrapper, whatever D
                // the caller asked for.
                return (D) this.daoCache.get(clazz);
            }
            D d = (D) new AsyncRuntimeExceptionDao(Injections.get(OrmLiteHelper.class).getOrmLiteDao(clazz));
            this.daoCache.put(clazz, d);
            return d;
        } catch (SQLException e) {
            // Nothing is cached on failure, so the next call for the same class tries again.
            throw new RuntimeException("Could not create BaseDao for class " + clazz, e);
        }
    }

    @Override // com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
    public void clearDaoCache() {
        for (AsyncRuntimeExceptionDao asyncRuntimeExceptionDao : this.daoCache.values()) {
            if (asyncRuntimeExceptionDao != null) {
                asyncRuntimeExceptionDao.clearObjectCache();
            }
        }
        this.daoCache.clear();
    }
}
