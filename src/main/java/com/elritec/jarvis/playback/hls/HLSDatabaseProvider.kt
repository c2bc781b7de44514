/*
 * Holds one media database provider that init sets up from the app context; HLSCache.get reads it
 * through get when creating a cache.
 */
package com.elritec.jarvis.playback.hls

import com.facebook.react.bridge.ReactApplicationContext
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider

/**
 * Handles management of the download database provider.
 */
object HLSDatabaseProvider {
    private var databaseProvider: DatabaseProvider? = null

    /**
     * Calling get before init throws instead of returning null.
     */
    @Throws(IllegalAccessException::class)
    fun get(): DatabaseProvider = databaseProvider ?: throw IllegalAccessException("DatabaseProvider accessed before initialization")

    fun init(context: ReactApplicationContext) {
        databaseProvider = StandaloneDatabaseProvider(context)
    }
}
