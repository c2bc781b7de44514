package com.elritec.hudroid.core.database;

/**
 * Base of the hudroid ORMLite models (the older twin of
 * com.elritec.base.clients.local_storage.ormlite.DatabaseResource): the same active record, whose
 * DAO comes from the same OrmLiteHelper, so it hands on to the base one.
 */
public abstract class DatabaseResource<T, ID> extends com.elritec.base.clients.local_storage.ormlite.DatabaseResource<T, ID> {
}
