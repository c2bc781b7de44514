package com.elritec.base.clients.local_storage.ormlite.interfaces

import com.j256.ormlite.dao.Dao

interface OrmLiteHelper {
    /**
     * Takes a Class rather than an instance, so a table can be cleared while it holds no rows.
     */
    fun <T> clearTable(clazz: Class<T>)

    /**
     * Simple hack to clear existing tables
     */
    fun clearAllTables()

    /**
     * This method removes the entire database file
     */
    fun wipeEntireDatabase()

    /**
     * Exposes the raw OrmLite DAO for the given class.
     */
    fun <D : Dao<T, *>, T> getOrmLiteDao(clazz: Class<T>): D?
}
