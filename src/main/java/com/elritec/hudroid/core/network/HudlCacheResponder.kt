package com.elritec.hudroid.core.network

import com.elritec.base.di.Injections
import com.elritec.hudroid.core.models.apiv2.requests.RequestETag
import com.elritec.hudroid.core.models.apiv2.requests.RequestLastModified
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.CacheResponder

import java.util.Locale

private const val ETAG_LOG = "Matching ETag found: ETag=%s, Url=%s"

private const val LAST_MOD_LOG = "Matching Last-Modified found: Last-Modified=%s, Url=%s"

/**
 * Default implementation for retrieving cached data for the API.
 */
class HudlCacheResponder(
        private val sessionManager: SessionManager = Injections.get()
) : CacheResponder {

    /**
     * Each responder has its own in-memory cache, so two instances each load a user's entries from
     * storage on their own.
     */
    private val headerCache = UserHeaderCache()

    /**
     * Check the ETag of a response against the cached one and update the cache.
     * @param token Token associated with the request
     * @param url The URL being accessed & checked
     * @param eTag The ETag associated with that data
     * @return True if there was an ETag match
     */
    override fun checkETagData(token: String?, url: String, eTag: String?): Boolean {
        // With no signed-in user, nothing is compared, stored or removed, and the response counts
        // as unmatched.
        val user = sessionManager.user ?: return false
        var matched = false

        // Check if there is an ETag attached to the web response
        if (!eTag.isNullOrEmpty()) {
            // Retrieve an ETag if one exists
            val cachedETag = headerCache.getEtag(user.userId, url)
            // The match test compares this whole object with the cached one, so the path and user
            // ID are set as well as the value.
            val matchETagHeader = RequestETag()
            matchETagHeader.path = url
            matchETagHeader.userId = user.userId
            matchETagHeader.value = eTag

            // Compare existing ETag with web response ETag
            if (matchETagHeader == cachedETag) {
                val logMsg = String.format(ETAG_LOG, matchETagHeader.value, matchETagHeader.path)
                Hudlog.i(logMsg)
                // A match leaves the stored entry alone. A mismatch, or no cached entry at all,
                // replaces it with this response's ETag.
                matched = true
            } else {
                // These ETags don't match, we need to update the one in our cache
                headerCache.updateETag(user.userId, matchETagHeader)
            }
        } else {
            // Else, there was no new ETag in the headers, so we should remove the old one if it exists
            headerCache.removeETag(user.userId, url)
        }

        // True only when the response carries a non-empty ETag equal to the one stored for this
        // user and URL.
        return matched
    }

    /**
     * Check the Last-Modified Date of a response against the cached one and update the cache.
     * @param token Token associated with the request
     * @param url The URL being accessed & checked
     * @param lastModified The Last-Modified Date associated with that data
     * @return True if there was a Last-Modified Date match
     */
    override fun checkLastModified(token: String?, url: String, lastModified: String?): Boolean {
        // With no signed-in user, nothing is compared, stored or removed, and the response counts
        // as unmatched.
        val user = sessionManager.user ?: return false
        var matched = false

        // Check if there is a Last-Modified Date attached to the web response
        if (!lastModified.isNullOrEmpty()) {
            // Retrieve a Last-Modified Date if one exists
            val cachedLastModifiedDate = headerCache.getLastModified(user.userId, url)
            // Path and user ID are set so the whole-object comparison below can match the stored
            // entry.
            val matchLastModHeader = RequestLastModified()
            matchLastModHeader.path = url
            matchLastModHeader.userId = user.userId
            matchLastModHeader.value = lastModified

            // Compare existing Last-Modified Date with web response Last-Modified Date
            if (matchLastModHeader == cachedLastModifiedDate) {
                val logMsg = String.format(Locale.US, LAST_MOD_LOG, matchLastModHeader.value, matchLastModHeader.path)
                Hudlog.i(logMsg)
                matched = true
            } else {
                // A different or absent cached date is replaced by the response's date.
                headerCache.updateLastModified(user.userId, matchLastModHeader)
            }
        } else {
            // A missing or empty header drops any stored date, so getLastModifiedValue stops
            // returning it for this URL.
            headerCache.removeLastModified(user.userId, url)
        }

        return matched
    }

    /**
     * Get the cache saved ETag value.
     * @param url The URL being accessed for the cached Etag value.
     * @return The ETag String Value if found
     */
    override fun getETagValue(url: String): String? {
        // Null when no user is signed in or nothing is stored for this URL.
        val user = sessionManager.user ?: return null
        val etag = headerCache.getEtag(user.userId, url)
        return etag?.value
    }

    /**
     * Get the cache saved Last-Modified Date value.
     * @param url The URL being accessed for the cached Last-Modified Date value.
     * @return The Last-Modified Date String Value if found
     */
    override fun getLastModifiedValue(url: String): String? {
        val user = sessionManager.user ?: return null
        val lastModified = headerCache.getLastModified(user.userId, url)
        return lastModified?.value
    }

}
