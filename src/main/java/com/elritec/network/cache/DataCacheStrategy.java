package com.elritec.network.cache;

/**
 * Pairs a cacher with when and on which thread it runs. Both fields are stored as given, null
 * included, and never change afterward.
 */
public class DataCacheStrategy<T> {

    private final DataCacher<T> mDataCacher;
    private final CachingThreadPolicy mCachingThreadPolicy;

    /**
     * Create a DataCacheStrategy which pairs a data cacher with a caching thread policy.
     *
     * @param dataCacher Callback responsible for caching the response.
     * @param policy Used to determine the thread on which to cache and
     *               when the response should be returned
     */
    public DataCacheStrategy(DataCacher<T> dataCacher, CachingThreadPolicy policy) {
        mDataCacher = dataCacher;
        mCachingThreadPolicy = policy;
    }

    public CachingThreadPolicy getCachingThreadPolicy() {
        return mCachingThreadPolicy;
    }

    public DataCacher<T> getDataCacher() { return mDataCacher; }
}
