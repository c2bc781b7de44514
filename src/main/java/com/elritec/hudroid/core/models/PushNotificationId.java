/*
 * ORMLite table of push notification ids, one row per id: the id string is both the indexed
 * primary key and the only column, so storing the same id again addresses the same row. getDao
 * fetches the DAO from the injected OrmLiteDaoManager.
 */
package com.elritec.hudroid.core.models;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PushNotificationId extends DatabaseResource<PushNotificationId, String> {

    public static AsyncRuntimeExceptionDao<PushNotificationId, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PushNotificationId.class, String.class);
    }

    @SuppressWarnings({"UnusedDeclaration", "unused"})
    @DatabaseField(id=true, index=true)
    public String pushNotificationId;
}
