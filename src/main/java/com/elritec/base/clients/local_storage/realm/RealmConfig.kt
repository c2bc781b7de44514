/*
 * Sets up Realm for two separate database files, storage usage and behaviors, and builds each
 * configuration lazily on first access. Each configuration reads realmInit first, so Realm.init
 * runs once before any builder is used. That init resolves the Application from Koin's global
 * context, so Koin must already be started with an Application binding.
 */
package com.elritec.base.clients.local_storage.realm

import android.app.Application
import com.elritec.base.clients.local_storage.realm.modules.BehaviorsRealmModule
import com.elritec.base.clients.local_storage.realm.modules.StorageUsageRealmModule
import com.elritec.logging.Hudlog
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.core.context.GlobalContext

/**
 * Configuration and initialization for Realm.
 *
 * Remember to increase the schema version every time the schema changes so that migrations can occur properly.
 */
object RealmConfig {
    private const val STORAGE_USAGE_SCHEMA_VERSION = 2L
    private const val STORAGE_USAGE_SCHEMA_FILE_NAME = "hudroid_storage_usage2.realm"

    private const val BEHAVIORS_SCHEMA_VERSION = 1L
    private const val BEHAVIORS_SCHEMA_FILE_NAME = "hudroid_behaviors.realm"

    val realmInit by lazy {
        // Resolves the Application instance from the global dependency container
        val application = GlobalContext.get().get<Application>(Application::class, null, null)
        Realm.init(application)
        Hudlog.d("Realm initialized.")
    }

    @JvmStatic
    val storageUsageRealmConfig: RealmConfiguration by lazy {
        // Reading realmInit here makes Realm.init run before the builder on first access; later
        // reads reuse the cached lazy value.
        realmInit

        RealmConfiguration.Builder()
            .name(STORAGE_USAGE_SCHEMA_FILE_NAME)
            .schemaVersion(STORAGE_USAGE_SCHEMA_VERSION)
            .modules(StorageUsageRealmModule())
            .deleteRealmIfMigrationNeeded()
            .allowQueriesOnUiThread(true)
            .allowWritesOnUiThread(true)
            .build()
    }

    /**
     * Unlike the storage usage configuration, this one sets no deleteRealmIfMigrationNeeded, so a
     * schema change here is not handled by deleting the file.
     */
    val BEHAVIORS_REALM_CONFIG: RealmConfiguration by lazy {
        realmInit

        RealmConfiguration.Builder()
            .name(BEHAVIORS_SCHEMA_FILE_NAME)
            .schemaVersion(BEHAVIORS_SCHEMA_VERSION)
            .modules(BehaviorsRealmModule())
            .allowQueriesOnUiThread(true)
            .allowWritesOnUiThread(true)
            .build()
    }
}
