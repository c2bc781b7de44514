package com.elritec.base.clients.local_storage.ormlite;

import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.dao.Dao;

/**
 * Base of every ORMLite model: the object stores, updates, reloads and deletes its own row. Models
 * are built with new, so the DAO is looked up on each call from the OrmLiteDaoManager.
 */
public abstract class DatabaseResource<T, ID> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private AsyncRuntimeExceptionDao<T, ID> dao() {
        OrmLiteDaoManager daoManager = Injections.get(OrmLiteDaoManager.class);
        return (AsyncRuntimeExceptionDao<T, ID>) daoManager.getDao((Class) getClass());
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
