package com.elritec.network.cache;

/**
 * Caching Thread Policy
 * <p>
 * Determine the timing of the caching mechanism and the thread on which it should be performed.
 */
public enum CachingThreadPolicy {

    /**
     * Caches on the current thread before returning.
     */
    CURRENT_THREAD_BEFORE_RETURN,

    /**
     * Caches on the current thread after returning.
     */
    CURRENT_THREAD_AFTER_RETURN,

    /**
     * Caches on a background thread after the response returns.
     */
    BACKGROUND_THREAD_AFTER_RETURN,

    /**
     * Caches on a background thread before the response returns.
     */
    BACKGROUND_THREAD_BEFORE_RETURN
}
