package com.elritec.base.clients.local_storage.repositories

/**
 * cachedBehaviors can fall through to an API call, so it is not always a local read.
 */
interface BehaviorRepository {
    /** Gets cached behaviors, retrieving from API if none are found */
    fun cachedBehaviors(): Map<String, String?>

    /** Hits the API to get updated behaviors */
    fun refreshBehaviors(): Map<String, String?>?

    /** Only use if you have a complete set of fresh behaviors from the API. */
    fun replace(behaviors: Map<String, String?>): Map<String, String?>
}
