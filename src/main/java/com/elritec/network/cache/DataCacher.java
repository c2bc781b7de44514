package com.elritec.network.cache;

/**
 * Data Cacher Callback for requests
 * <p>
 * Allows individual request callbacks to provide you with an intent for how to
 * store their data.
 */
public interface DataCacher<T> {
    /**
     * Perform the caching however your application deems necessary.
     *
     * @param data Use this data to persist information
     */
    void cache(T data);
}
