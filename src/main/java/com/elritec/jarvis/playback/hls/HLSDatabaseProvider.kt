package com.elritec.jarvis.playback.hls

import com.facebook.react.bridge.ReactApplicationContext
import androidx.media3.database.DatabaseProvider as b_2
import androidx.media3.database.StandaloneDatabaseProvider as c_2

/**
 * Handles management of the download database provider.
 */
object HLSDatabaseProvider {
    private var databaseProvider: b_2? = null

    /**
     * Throws until init() has set the provider. HLSCache.get and this downloader's construction
     * depend on it.
     */
    @Throws(IllegalAccessException::class)
    fun get(): b_2 = databaseProvider ?: throw IllegalAccessException("DatabaseProvider accessed before initialization")

    /**
     * Calling init again replaces the provider.
     */
    fun init(context: ReactApplicationContext) {
        databaseProvider = c_2(context)
    }
}
