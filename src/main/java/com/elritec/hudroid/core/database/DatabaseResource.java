package com.elritec.hudroid.core.database;

import com.j256.ormlite.dao.Dao;

/**
 * Base of the hudroid ORMLite models (the older twin of
 * com.elritec.base.clients.local_storage.ormlite.DatabaseResource): the object stores, updates,
 * reloads and deletes its own row through the DAO DatabaseManager hands out for its class.
 */
public abstract class DatabaseResource<T, ID> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private AsyncRuntimeExceptionDao<T, ID> dao() {
        return (AsyncRuntimeExceptionDao<T, ID>) DatabaseManager.getDao((Class) getClass());
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public int create() {
        return dao().create(self());
    }

    public int update() {
        return dao().update(self());
    }

    public int delete() {
        return dao().delete(self());
    }

    public int refresh() {
        return dao().refresh(self());
    }

    public Dao.CreateOrUpdateStatus createOrUpdate() {
        return dao().createOrUpdate(self());
    }

    public void createAsync() {
        dao().createAsync(self());
    }

    public void updateAsync() {
        dao().updateAsync(self());
    }

    public void createOrUpdateAsync() {
        dao().createOrUpdateAsync(self());
    }

    public void deleteAsync() {
        dao().deleteAsync(self());
    }
}
