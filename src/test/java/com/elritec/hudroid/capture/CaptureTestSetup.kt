package com.elritec.hudroid.capture

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper
import com.elritec.base.di.Injections
import com.elritec.hudroid.capture.models.CaptureClip
import com.elritec.hudroid.capture.models.CapturePlaylist
import com.elritec.hudroid.core.koin.KoinModuleSetup
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * The capture tables in an in-memory database (the app's DatabaseHelper registers the same two
 * tables), reached the way the app reaches them: Koin's OrmLiteHelper and OrmLiteDaoManager.
 */
class CaptureTestDatabase(context: Context) :
    OrmLiteSqliteOpenHelper(context, null, null, 1), OrmLiteHelper {

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTable(connectionSource, CapturePlaylist::class.java)
        TableUtils.createTable(connectionSource, CaptureClip::class.java)
    }

    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {}

    override fun <T> clearTable(clazz: Class<T>) {
        TableUtils.clearTable(connectionSource, clazz)
    }

    override fun clearAllTables() {
        clearTable(CaptureClip::class.java)
        clearTable(CapturePlaylist::class.java)
    }

    override fun wipeEntireDatabase() = clearAllTables()

    @Suppress("UNCHECKED_CAST")
    override fun <D : Dao<T, *>, T> getOrmLiteDao(clazz: Class<T>): D? =
        DaoManager.createDao(connectionSource, clazz) as D
}

object CaptureTestSetup {
    /** The app's Koin, its database helper replaced by the test database. */
    fun start(): CaptureTestDatabase {
        val app = RuntimeEnvironment.getApplication()
        val database = CaptureTestDatabase(app)
        loadKoinModules(module(override = true) {
            single<OrmLiteHelper> { database }
        })
        return database
    }

    fun stop(database: CaptureTestDatabase?) {
        DaoManager.clearCache()
        database?.close()
    }
}
