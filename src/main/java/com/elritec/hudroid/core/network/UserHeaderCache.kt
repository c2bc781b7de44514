package com.elritec.hudroid.core.network

import com.elritec.hudroid.core.models.apiv2.requests.RequestETag
import com.elritec.hudroid.core.models.apiv2.requests.RequestLastModified

import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.write

/**
 * Holds in memory, per user and per URL, the stored ETag and Last-Modified entries. A user's whole
 * map is loaded from storage on the first get for that user. Updates and removals always reach
 * storage. If the user's map is not loaded yet, the in-memory step is skipped and the next get
 * picks the change up from storage.
 */
internal class UserHeaderCache {
    /**
     * Loading, updates and removals run under the write lock.
     */
    private val lock = ReentrantReadWriteLock()
    // Header cache data structures (Map<UserID, Map<Url, CachedHeader>>)
    private val etagCache = mutableMapOf<String, MutableMap<String, RequestETag>>()
    /**
     * A user key that is present, even with an empty map, means that user is loaded. An absent key
     * means the next get loads it.
     */
    private val lastModifiedCache = mutableMapOf<String, MutableMap<String, RequestLastModified>>()

    /**
     * Get the [RequestETag] for a URL based on the [userId].
     * @param userId User ID related to this ETag
     * @param path The URL being accessed for the cached Etag value.
     * @return The [RequestETag] if found
     */
    fun getEtag(userId: String, path: String): RequestETag? {
        // If we haven't populated the cache yet then get all values for this user and add them to the in memory cache.
        if (!etagCache.containsKey(userId)) {
            // Get the write lock
            lock.write {
                // Check again - maybe another thread has already filled the cache
                if (!etagCache.containsKey(userId)) {
                    // Pre-load all data into cache
                    RequestETag.getAll(userId)?.let { etags -> etagCache[userId] = etags.associateBy { it.path }.toMutableMap() }
                }
            }
        }

        // If getAll returned null, no map is stored. This returns null, and the next call tries to
        // load again.
        return etagCache[userId]?.get(path)
    }

    /**
     * Get the [RequestLastModified] for a URL based on the [userId].
     * @param userId User ID related to this Last-Modified Date
     * @param path The URL being accessed for the cached Last-Modified Date value.
     * @return The [RequestLastModified] if found
     */
    fun getLastModified(userId: String, path: String): RequestLastModified? {
        // If we haven't populated the cache yet then get all values for this user and add them to the in memory cache.
        if (!lastModifiedCache.containsKey(userId)) {
            // Get the write lock
            lock.write {
                // Check again - maybe another thread has already filled the cache
                if (!lastModifiedCache.containsKey(userId)) {
                    // Pre-load all data into cache
                    RequestLastModified.getAll(userId)?.let { lastModifieds -> lastModifiedCache[userId] = lastModifieds.associateBy { it.path }.toMutableMap() }
                }
            }
        }

        // If getAll returned null, no map is stored. This returns null, and the next call tries to
        // load again.
        return lastModifiedCache[userId]?.get(path)
    }

    /**
     * Removes the [RequestETag] from the cache for the [userId] at the [path].
     * @param userId User ID related to this ETag
     * @param path The URL being accessed for the cached Etag value.
     */
    fun removeETag(userId: String, path: String) {
        // Upgrade lock, because we are now writing
        lock.write {
            // Remove this value from the cache
            etagCache[userId]?.remove(path)
            // Remove the stored value for this user and URL
            RequestETag.remove(userId, path)
        }
    }

    /**
     * Removes the [RequestLastModified] from the cache for the [userId] at the [path].
     * @param userId User ID related to this Last-Modified Date
     * @param path The URL being accessed for the cached Last-Modified Date value.
     */
    fun removeLastModified(userId: String, path: String) {
        // Upgrade lock, because we are now writing
        lock.write {
            // Remove this value from the cache
            lastModifiedCache[userId]?.remove(path)
            // Remove the stored value for this user and URL
            RequestLastModified.remove(userId, path)
        }
    }

    /**
     * Updates the [RequestETag] in the cache for the [userId] at the [RequestETag.path].
     * @param userId User ID related to this ETag
     * @param etag The [RequestETag] being updated
     */
    fun updateETag(userId: String, etag: RequestETag) {
        // Upgrade lock, because we are now writing
        lock.write {
            // Update it in the cache
            etagCache[userId]?.put(etag.path, etag)
            // Save etag to database
            RequestETag.update(etag)
        }
    }

    /**
     * Updates the [RequestLastModified] in the cache for the [userId] at the [RequestLastModified.path].
     * @param userId User ID related to this Last-Modified Date
     * @param lastModified The [RequestLastModified] being updated
     */
    fun updateLastModified(userId: String, lastModified: RequestLastModified) {
        // Upgrade lock, because we are now writing
        lock.write {
            // Update it in the cache
            lastModifiedCache[userId]?.put(lastModified.path, lastModified)
            // Save header to database
            RequestLastModified.update(lastModified)
        }
    }
}
