/*
 * Keeps an in-memory record of recent video playback positions for the whole process, keyed by the
 * content's local id. Each entry expires 60 seconds after it is written, and at most five are
 * kept.
 */
package com.elritec.hudroid.video

import com.elritec.hudroid.feed.models.db.CommunityContentId
import java.util.concurrent.atomic.AtomicBoolean

object VideoStateCache {
    const val NO_POSITION = -1L

    private const val MAX_CACHE_LIMIT = 5
    private const val CACHE_EXPIRY_MILLIS = 60000

    val muteFeedAudio = AtomicBoolean(false)

    /**
     * This map keeps keys in insertion order and stores each position with an absolute expiry time
     * in milliseconds. Adding a sixth key evicts the key inserted earliest.
     */
    private val videoStateCache = object : LinkedHashMap<String, Pair<Long, Long>>() {
        public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Pair<Long, Long>>?): Boolean = size > MAX_CACHE_LIMIT
    }

    fun clearLastKnownPosition(id: CommunityContentId?) {
        if (id != null) {
            videoStateCache.remove(id.localId)
        }
    }

    fun getLastKnownPosition(contentId: CommunityContentId?): Long {
        if (contentId != null) {
            val lastPositionAndExpiry = videoStateCache[contentId.localId]
            // Expired entries are not removed here. A position saved at time t reads back until t
            // + 59999 and reads as NO_POSITION from t + 60000.
            if (lastPositionAndExpiry != null && System.currentTimeMillis() < lastPositionAndExpiry.second) {
                return lastPositionAndExpiry.first
            }
        }

        return NO_POSITION
    }

    fun setLastKnownPosition(id: CommunityContentId?, position: Long) {
        if (id != null) {
            videoStateCache[id.localId] = Pair(position, System.currentTimeMillis() + CACHE_EXPIRY_MILLIS)
        }
    }
}
