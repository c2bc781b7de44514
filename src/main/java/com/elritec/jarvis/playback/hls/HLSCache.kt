package com.elritec.jarvis.playback.hls

import android.util.Base64
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

/**
 * Handles cache management of HLS streams.
 */
object HLSCache {
    /**
     * Set only by init(). deleteAll, localHLSPath and isPathFromHLSCache throw
     * UninitializedPropertyAccessException before then.
     */
    private lateinit var baseCacheDir: File
    /**
     * A null value marks a released cache. getOrPut treats null as absent, so get() builds a fresh
     * one.
     */
    private val caches = HashMap<String, SimpleCache?>()

    /**
     * Deletes all cached files.
     */
    fun deleteAll() {
        if (baseCacheDir.exists()) {
            baseCacheDir.deleteRecursively()
        }
    }

    /**
     * Gets or creates a cache for the given HLS manifest URL. The cache
     * dir is set by [init]
     *
     * @param manifestURL hls manifest
     * @return the cache
     */
    @Throws(IllegalAccessException::class)
    fun get(manifestURL: String): SimpleCache {
        return caches.getOrPut(manifestURL) {
            // Throws IllegalAccessException if HLSDatabaseProvider.init has not run.
            val databaseProvider = HLSDatabaseProvider.get()
            SimpleCache(localHLSPath(manifestURL), NoOpCacheEvictor(), databaseProvider)
        }!!
    }

    /**
     * Initializes HLSCache
     *
     * @param context [ReactApplicationContext]
     */
    fun init(context: ReactApplicationContext) {
        baseCacheDir = File(context.cacheDir, "hls")
    }

    fun isPathFromHLSCache(path: String): Boolean {
        return path.startsWith(baseCacheDir.absolutePath)
    }

    /**
     * Generates a local [File] path from the given HLS manifest URL. The unique
     * filename is set to the base64 encoding of the URL standard with padding.
     *
     * @param manifestURL hls manifest
     * @return [File]
     */
    fun localHLSPath(manifestURL: String): File {
        // The same URL always yields the same name, so a recreated cache points at the same
        // directory.
        val urlFileName = Base64.encodeToString(manifestURL.encodeToByteArray(), Base64.DEFAULT)

        return File(baseCacheDir, urlFileName)
    }

    /**
     * Releases the cache for the given HLS manifest.
     *
     * @param manifestURL hls manifest
     */
    fun release(manifestURL: String) {
        caches[manifestURL]?.release()
        // The key is kept with a null value rather than removed, and the next get() recreates the
        // cache.
        caches[manifestURL] = null
    }
}
