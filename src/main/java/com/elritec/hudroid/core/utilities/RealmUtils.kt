/*
 * Defines lazily built Realm configurations for four separate database files: library, offline
 * library, reel editor highlights and downloads. Each file has its own name, schema module and
 * version. Every path here reads RealmConfig.realmInit before it builds a configuration or opens
 * an instance. Realms returned by the getters belong to the caller, who has to close them.
 */
package com.elritec.hudroid.core.utilities

import com.elritec.base.clients.local_storage.realm.RealmConfig
import com.elritec.hudroid.core.modules.realm.DownloadsRealmModule
import com.elritec.hudroid.core.modules.realm.LibraryRealmModule
import com.elritec.hudroid.core.modules.realm.ReelEditorRealmModule
import io.realm.Realm
import io.realm.RealmConfiguration

object RealmUtils {

    private const val LIBRARY_SCHEMA_FILE_NAME = "hudroid_library1.realm"
    private const val LIBRARY_SCHEMA_VERSION = 1L

    private const val LIBRARY_OFFLINE_SCHEMA_FILE_NAME = "hudroid_library_offline1.realm"
    private const val LIBRARY_OFFLINE_SCHEMA_VERSION = 1L

    private const val CURRENT_REEL_EDITOR_SCHEMA_FILE_NAME = "hudroid_highlights2.realm"
    private const val CURRENT_REEL_EDITOR_SCHEMA_VERSION = 2L

    private const val DOWNLOADS_SCHEMA_FILE_NAME = "hudroid_downloads1.realm"
    private const val DOWNLOADS_SCHEMA_VERSION = 1L

    /**
     * Only this configuration calls deleteRealmIfMigrationNeeded. Raising
     * CURRENT_REEL_EDITOR_SCHEMA_VERSION after a schema change therefore wipes the highlights
     * file. The other three files instead fail to open with a migration-needed error.
     */
    private val highlightsRealmConfig by lazy {
        RealmConfig.realmInit

        RealmConfiguration.Builder()
            .name(CURRENT_REEL_EDITOR_SCHEMA_FILE_NAME)
            .schemaVersion(CURRENT_REEL_EDITOR_SCHEMA_VERSION)
            .modules(ReelEditorRealmModule())
            .deleteRealmIfMigrationNeeded()
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .build()
    }

    private val DOWNLOADS_REALM_CONFIG by lazy {
        RealmConfig.realmInit

        RealmConfiguration.Builder()
            .name(DOWNLOADS_SCHEMA_FILE_NAME)
            .schemaVersion(DOWNLOADS_SCHEMA_VERSION)
            .modules(DownloadsRealmModule())
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .build()
    }

    @JvmStatic
    val libraryRealmConfig by lazy {
        RealmConfig.realmInit

        RealmConfiguration.Builder()
            .name(LIBRARY_SCHEMA_FILE_NAME)
            .schemaVersion(LIBRARY_SCHEMA_VERSION)
            .modules(LibraryRealmModule())
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .build()
    }

    /**
     * This uses the same LibraryRealmModule as libraryRealmConfig but a different file name. The
     * online and offline libraries therefore share a schema while keeping separate data.
     */
    val LIBRARY_OFFLINE_REALM_CONFIG by lazy {
        RealmConfig.realmInit

        RealmConfiguration.Builder()
            .name(LIBRARY_OFFLINE_SCHEMA_FILE_NAME)
            .schemaVersion(LIBRARY_OFFLINE_SCHEMA_VERSION)
            .modules(LibraryRealmModule())
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .build()
    }

    /**
     * Each configuration is opened in turn, and every object in it is deleted inside one
     * transaction. The instance is closed by use, even if the transaction throws. An empty
     * argument list does nothing.
     */
    @JvmStatic
    fun deleteAllAndClose(vararg realmConfigs: RealmConfiguration) {
        RealmConfig.realmInit

        realmConfigs.forEach { config ->
            Realm.getInstance(config).use {
                it.executeTransaction { realm ->
                    realm.deleteAll()
                }
            }
        }
    }

    /**
     * Each read opens a new Realm reference, which the caller must close. Realm counts these
     * references per thread.
     */
    @JvmStatic
    val downloadsRealm: Realm
        get() {
            RealmConfig.realmInit

            return Realm.getInstance(DOWNLOADS_REALM_CONFIG)
        }

    @JvmStatic
    val highlightsRealm: Realm
        get() {
            RealmConfig.realmInit

            return Realm.getInstance(highlightsRealmConfig)
        }
}
