package com.elritec.hudroid.core.utilities;

/**
 * Only a container for the caching policy enum and the Cacher callback.
 */
public class Cacheable {

    /**
     * Each policy picks the thread that does the caching and whether caching runs before or after
     * the value is handed back.
     */
    public enum CachingThreadPolicy {
        /**
         * Caching is done on the same thread as the request to provide the object.  The object
         * returned will be the same object cached, but try not to call cache() more than once or else
         * duplicated work will be done.
         * Notice that for "before" and "after", these are referring to the "cache(object)" method
         */
        CURRENT_THREAD_BEFORE_RETURN,

        /**
         * Caching is done on the same thread as the request to provide the object.  The object
         * returned will be the same object cached, but try not to call cache() more than once or else
         * duplicated work will be done.
         * Notice that for "before" and "after", these are referring to actually providing the value
         */
        CURRENT_THREAD_AFTER_RETURN,

        /**
         * Caching is done on a background thread after the object is returned.
         */
        BACKGROUND_THREAD_AFTER_RETURN,

        /**
         * Caching is done on a background thread before the object is returned.
         */
        BACKGROUND_THREAD_BEFORE_RETURN,
    }

    /**
     * Has a single method, so it can be given as a lambda.
     */
    public interface Cacher<T> {

        /**
         * Used as a form of a Consumer.
         * @param value value to add to the cache.  It is not guaranteed to be on the same thread
         */
        void cache(T value);
    }

}
