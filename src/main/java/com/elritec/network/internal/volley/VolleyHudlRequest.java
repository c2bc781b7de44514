/*
 * Builds one HTTP request on a Volley-backed client, keeping its options in fields set by chained
 * setters that each return this, and hands itself to NetworkUtil and VolleyRequest when it is
 * sent. enqueue sends asynchronously: on success the response blocks run first, then caching and
 * the success callback follow the cache strategy; errors go to the error callback; and a retry
 * notice re-enqueues. execute blocks the caller on a latch for up to 30 seconds and calls itself
 * again on retry. It then caches and runs the response blocks before returning. Getters fall back
 * to shared default or no-op collaborators when a field is unset.
 */
package com.elritec.network.internal.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacheStrategy;
import com.elritec.network.cache.DataCacher;
import com.elritec.network.interfaces.CacheResponder;
import com.elritec.network.interfaces.HudlApiLevelType;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.LogCallback;
import com.elritec.network.interfaces.LogoutResponder;
import com.elritec.network.interfaces.OnResponseBlock;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;
import com.elritec.network.interfaces.RetryNotifier;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.RunOnThread;
import com.elritec.network.interfaces.SerializationProvider;
import com.elritec.network.interfaces.UriProvider;
import com.elritec.network.internal.defaults.DefaultRetryPolicy;
import com.elritec.network.internal.defaults.DefaultRunOnThread;
import com.elritec.network.internal.defaults.DefaultSerializationProvider;
import com.elritec.network.internal.defaults.DefaultUriProvider;
import com.elritec.network.internal.defaults.NoOpLogCallback;
import com.elritec.network.internal.defaults.NoOpLogoutResponder;
import com.elritec.network.models.DataPart;
import com.elritec.network.models.ServerResponse;
import com.elritec.network.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.common.base.MoreObjects;

import com.google.common.collect.ImmutableMap;

/**
 * Generic over the parsed body type; mClazz carries that type at runtime because T itself is
 * erased.
 */
class VolleyHudlRequest<T> implements HudlRequest<T> {

    /**
     * One shared instance per kind, used by the getters whenever the matching per-request field is
     * still null.
     */
    private static final DefaultSerializationProvider DEFAULT_SERIALIZATION_PROVIDER = new DefaultSerializationProvider();
    private static final LogCallback NO_OP_LOG_CALLBACK = new NoOpLogCallback();
    private static final LogoutResponder NO_OP_LOGOUT_RESPONDER = new NoOpLogoutResponder();
    private static final DefaultUriProvider DEFAULT_HUDL_URI_PROVIDER = new DefaultUriProvider();

    private final VolleyHttpClient mVolleyHttpClient;
    private final int mMethod;
    private final String mPath;
    private final Class<T> mClazz;

    private CacheResponder mCacheResponder;
    private DataCacheStrategy<T> mDataCacheStrategy;
    private boolean mLoginRequest;
    private boolean mAdminRequest;
    private boolean mApiRequest;
    private boolean mExternalRequest;
    private boolean mForceUpdate;
    /**
     * Set by whichever of setByteData, setParams or setPostBody ran last; stays null if none was
     * called.
     */
    private DataType mDataType;
    private Map<String, DataPart> mByteData;
    private Map<String, String> mParams;
    private Object mPostBody;
    private Map<String, String> mCustomHeaders;
    private String mUserToken;

    private HudlApiLevelType mApiLevel;
    /**
     * Filled lazily by getId and then kept for the life of this object.
     */
    private String mUniqueId;
    /**
     * Null until a block is added or set; getOnResponseBlocks turns null into an empty list.
     */
    private List<OnResponseBlock> mOnResponseBlocks;
    private LogoutResponder mLogoutResponder;
    private boolean mShouldLogoutOnUnauthorized;
    private LogCallback mLogCallback;
    /**
     * Null until getRetryPolicy or setRetryPolicy stores a policy.
     */
    private RetryPolicy mRetryPolicy;
    private RunOnThread mRunOnThread;
    private SerializationProvider mSerializationProvider;
    private UriProvider mUriProvider;

    public VolleyHudlRequest(VolleyHttpClient volleyHttpClient, int method, String path, Class<T> type) {
        mVolleyHttpClient = volleyHttpClient;
        mMethod = method;
        mPath = path;
        mClazz = type;

        // A new request logs out on unauthorized and counts as an API request at the default level
        // until a setter changes it.
        mShouldLogoutOnUnauthorized = true;
        mApiRequest = true;
        mApiLevel = UriProvider.DEFAULT_API_LEVEL;
    }

    @Override
    public String toString() {
        // Leaves out the user token, byte data and collaborators such as the cache strategy and
        // providers.
        return MoreObjects.toStringHelper(this)
                .add("mMethod", mMethod)
                .add("mPath", mPath)
                .add("mClazz", mClazz)
                .add("mCustomHeaders", mCustomHeaders)
                .add("mLoginRequest", mLoginRequest)
                .add("mAdminRequest", mAdminRequest)
                .add("mApiRequest", mApiRequest)
                .add("mExternalRequest", mExternalRequest)
                .add("mForceUpdate", mForceUpdate)
                .add("mDataType", mDataType)
                .add("mParams", mParams)
                .add("mPostBody", mPostBody)
                .add("mShouldLogoutOnUnauthorized", mShouldLogoutOnUnauthorized)
                .add("mRetryPolicy", mRetryPolicy)
                .toString();
    }

    /**
     * callbackSuccess may be null, as it is when called from execute, so every branch checks it
     * before calling. The policy decides two things: whether the cache write runs on this thread
     * or in the background, and whether it runs before or after the callback.
     */
    private void executeCaching(final DataCacheStrategy<T> dataCacheStrategy, final HudlResponse<T> hudlResponse, final RequestCallbackSuccess<T> callbackSuccess) {

        final RunOnThread runOnThread = getRunOnThread();
        final DataCacher<T> cacher = dataCacheStrategy.getDataCacher();

        switch (dataCacheStrategy.getCachingThreadPolicy()) {
            // The callback runs first on this thread and the cache write is only queued
            // afterwards, so the callback cannot rely on the data already being cached.
            case BACKGROUND_THREAD_AFTER_RETURN:

                if (callbackSuccess != null) {
                    callbackSuccess.onSuccess(hudlResponse);
                }

                runOnThread.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        cacher.cache(hudlResponse.getResponse());
                    }
                });
                break;
            case BACKGROUND_THREAD_BEFORE_RETURN:
                // The cache write is passed as the background step and the callback as the UI
                // step, so the callback is ordered after the write.
                runOnThread.runInBackgroundThenUi(new Runnable() {
                    @Override
                    public void run() {
                        cacher.cache(hudlResponse.getResponse());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (callbackSuccess != null) {
                            callbackSuccess.onSuccess(hudlResponse);
                        }
                    }
                });
                break;
            case CURRENT_THREAD_AFTER_RETURN:

                if (callbackSuccess != null) {
                    callbackSuccess.onSuccess(hudlResponse);
                }

                cacher.cache(hudlResponse.getResponse());
                break;
            case CURRENT_THREAD_BEFORE_RETURN:
                cacher.cache(hudlResponse.getResponse());

                if (callbackSuccess != null) {
                    callbackSuccess.onSuccess(hudlResponse);
                }

                break;
        }
    }

    /**
     * Uses the holder class so DefaultRunOnThread is built only the first time a request without
     * its own RunOnThread needs one.
     */
    private static RunOnThread getDefaultRunOnThread() {
        return LazyDefaultRunOnThreadHolder.INSTANCE;
    }

    public static class LazyDefaultRunOnThreadHolder {
        /**
         * JVM class initialization runs once, so every caller shares this single instance.
         */
        final static RunOnThread INSTANCE = new DefaultRunOnThread();

        private LazyDefaultRunOnThreadHolder() {
        }
    }

    @Override
    public HudlRequest<T> addCustomHeader(String key, String value) {
        // The map is created on first use; a repeated key replaces the earlier value.
        if (mCustomHeaders == null) {
            mCustomHeaders = new HashMap<>();
        }
        mCustomHeaders.put(key, value);
        return this;
    }

    @Override
    public HudlRequest<T> addOnResponseBlock(OnResponseBlock onResponseBlock) {
        // Blocks are kept in insertion order, and deliverResponseBlock runs them in that order.
        if (mOnResponseBlocks == null) {
            mOnResponseBlocks = new ArrayList<>();
        }
        mOnResponseBlocks.add(onResponseBlock);
        return this;
    }

    @Override
    public void enqueue(final RequestCallbackSuccess<T> callbackSuccess, final RequestCallbackError callbackError) {
        // Each call, retries included, builds a fresh response object and request. The URL is
        // computed at this moment, so setters called after enqueue affect only later attempts.
        final VolleyResponse<T> hudlResponse = new VolleyResponse<>(mPath);
        VolleyRequest<T> volleyRequest = new VolleyRequest<>(this.mMethod,
                NetworkUtil.createFullRequestUrl(this),
                this.mClazz,
                this,
                this.mVolleyHttpClient.getUserAgent(),
                new Response.Listener<ServerResponse<T>>() {
                    @Override
                    public void onResponse(ServerResponse<T> response) {
                        hudlResponse.setResponse(response);

                        // Apply blocks to response, first
                        deliverResponseBlock(hudlResponse);

                        // The success callback comes only after every response block has seen the
                        // response.
                        DataCacheStrategy<T> dataCacheStrategy = getDataCacheStrategy();
                        if (dataCacheStrategy != null) {
                            // executeCaching decides whether the callback fires before or after
                            // the cache write, and on which thread.
                            executeCaching(dataCacheStrategy, hudlResponse, callbackSuccess);
                        } else if (callbackSuccess != null) {
                            callbackSuccess.onSuccess(hudlResponse);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With a null error callback the failure is dropped silently.
                        if (callbackError != null) {
                            callbackError.onError(new VolleyNetworkError(error));
                        }
                    }
                },
                new RetryNotifier() {
                    @Override
                    public void onShouldRetry() {
                        // Re-enters enqueue with the same callbacks, which rebuilds the URL and
                        // sends a brand-new request.
                        enqueue(callbackSuccess, callbackError);
                    }
                });

        this.mVolleyHttpClient.addRequestToQueue(volleyRequest);
    }

    private void deliverResponseBlock(HudlResponse<T> hudlResponse) {
        List<OnResponseBlock> responseBlocks = getOnResponseBlocks();
        // The size is read once, so blocks added while the loop runs are not delivered this time.
        int n = responseBlocks.size();
        for (int i = 0; i < n; i++) {
            responseBlocks.get(i).onResponse(hudlResponse);
        }
    }

    /**
     * Blocks the calling thread until one of the three listeners fires or 30 seconds pass,
     * whichever comes first.
     */
    @Override
    public HudlResponse<T> execute() {
        // A count of one: the response, error and retry listeners each count it down, and the
        // first one to do so releases the wait.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final VolleyResponse<T> hudlResponse = new VolleyResponse<>(this.mPath);
        // Set only by the retry notifier; it is checked after the wait to decide whether to start
        // again.
        final AtomicBoolean needsRetry = new AtomicBoolean();

        VolleyRequest<T> volleyRequest = new VolleyRequest<>(this.mMethod,
                NetworkUtil.createFullRequestUrl(this),
                this.mClazz,
                this,
                this.mVolleyHttpClient.getUserAgent(),
                new Response.Listener<ServerResponse<T>>() {
                    @Override
                    public void onResponse(ServerResponse<T> response) {
                        hudlResponse.setResponse(response);
                        countDownLatch.countDown();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hudlResponse.setError(new VolleyNetworkError(error));
                        countDownLatch.countDown();
                    }
                },
                new RetryNotifier() {
                    @Override
                    public void onShouldRetry() {
                        needsRetry.compareAndSet(false, true);
                        countDownLatch.countDown();
                    }
                });

        this.mVolleyHttpClient.addRequestToQueue(volleyRequest);

        try {
            // The boolean result is ignored. After a 30-second timeout the response has neither a
            // body nor an error, so caching is skipped and the blocks still run on an empty
            // response.
            countDownLatch.await(30L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt is recorded on the response as a flag and a wrapped error rather than
            // thrown.
            hudlResponse.setThreadInterrupted(true);
            hudlResponse.setError(new VolleyNetworkError(e));
        }

        // Need to retry the request
        if (needsRetry.get()) {
            // Each retry adds a stack frame and another wait of up to 30 seconds, and the final
            // response comes back through this chain.
            return execute();
        }

        // Unlike enqueue, caching here runs before the response blocks, and no success callback is
        // involved.
        DataCacheStrategy<T> dataCacheStrategy = getDataCacheStrategy();
        // Caching is skipped when the attempt failed, timed out or was interrupted, because there
        // is then no response body.
        if (dataCacheStrategy != null && hudlResponse.getResponse() != null) {

            if (CachingThreadPolicy.BACKGROUND_THREAD_BEFORE_RETURN == dataCacheStrategy.getCachingThreadPolicy()) {
                // The swapped strategy is local; mDataCacheStrategy keeps its background policy
                // for later enqueue calls. BACKGROUND_THREAD_AFTER_RETURN is not swapped, so its
                // write may still be running when this method returns.
                dataCacheStrategy = new DataCacheStrategy<>(dataCacheStrategy.getDataCacher(), CachingThreadPolicy.CURRENT_THREAD_BEFORE_RETURN);
            }

            // A background-before-return policy is cached on the current thread before returning
            executeCaching(dataCacheStrategy, hudlResponse, null);
        }

        // Process all Response Blocks registered
        deliverResponseBlock(hudlResponse);

        return hudlResponse;
    }

    @Override
    public HudlApiLevelType getApiLevel() {
        return mApiLevel;
    }

    @Override
    public Map<String, DataPart> getByteData() {
        return mByteData;
    }

    @Override
    public CacheResponder getCacheResponder() {
        return mCacheResponder;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return mCustomHeaders;
    }

    @Override
    public DataCacheStrategy<T> getDataCacheStrategy() {
        return mDataCacheStrategy;
    }

    @Override
    public DataType getDataType() {
        return mDataType;
    }

    /**
     * Synchronized so two threads asking first cannot generate two different ids. It passes the
     * raw log callback, which may be null, not the no-op fallback.
     */
    @Override
    public synchronized String getId() {
        // Lazy generate the id
        if (mUniqueId == null) {
            mUniqueId = NetworkUtil.generateUniqueId(mLogCallback);
        }

        return mUniqueId;
    }

    @Override
    public LogCallback getLogCallback() {
        return mLogCallback == null ? NO_OP_LOG_CALLBACK : mLogCallback;
    }

    @Override
    public LogoutResponder getLogoutResponder() {
        return mLogoutResponder == null ? NO_OP_LOGOUT_RESPONDER : mLogoutResponder;
    }

    @Override
    public List<OnResponseBlock> getOnResponseBlocks() {
        // When blocks exist, this returns the internal list itself, not a copy.
        return mOnResponseBlocks == null ? Collections.<OnResponseBlock>emptyList() : mOnResponseBlocks;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public Object getPostBody() {
        return mPostBody;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Stores the default on first call, so later calls return the same instance.
        if (mRetryPolicy == null) {
            mRetryPolicy = new DefaultRetryPolicy();
        }
        return mRetryPolicy;
    }

    @Override
    public RunOnThread getRunOnThread() {
        return mRunOnThread == null ? getDefaultRunOnThread() : mRunOnThread;
    }

    @Override
    public SerializationProvider getSerializationProvider() {
        return mSerializationProvider == null ? DEFAULT_SERIALIZATION_PROVIDER : mSerializationProvider;
    }

    @Override
    public UriProvider getUriProvider() {
        return mUriProvider == null ? DEFAULT_HUDL_URI_PROVIDER : mUriProvider;
    }

    @Override
    public String getUserToken() {
        return mUserToken;
    }

    @Override
    public boolean isAdminRequest() {
        return mAdminRequest;
    }

    @Override
    public boolean isApiRequest() {
        return mApiRequest;
    }

    @Override
    public boolean isExternalRequest() {
        return mExternalRequest;
    }

    @Override
    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    @Override
    public boolean isLoginRequest() {
        return mLoginRequest;
    }

    @Override
    public boolean isShouldLogoutOnUnauthorized() {
        return mShouldLogoutOnUnauthorized;
    }

    @Override
    public HudlRequest<T> setAdminRequest(boolean admin) {
        mAdminRequest = admin;
        return this;
    }

    @Override
    public HudlRequest<T> setApiLevel(HudlApiLevelType apiLevel) {
        // Choosing an API level also marks the request as an API request, undoing an earlier
        // setApiRequest(false).
        setApiRequest(true);
        mApiLevel = apiLevel;
        return this;
    }

    @Override
    public HudlRequest<T> setApiRequest(boolean apiRequest) {
        mApiRequest = apiRequest;
        return this;
    }

    @Override
    public HudlRequest<T> setByteData(Map<String, DataPart> byteData) {
        // Guava's copyOf rejects a null map or null keys and values. Data stored by setParams or
        // setPostBody is kept, but the data type now says multipart.
        mByteData = ImmutableMap.copyOf(byteData);
        mDataType = DataType.MULTIPART_UPLOAD;
        return this;
    }

    @Override
    public HudlRequest<T> setCacheResponder(CacheResponder cacheResponder) {
        mCacheResponder = cacheResponder;
        return this;
    }

    @Override
    public HudlRequest<T> setCustomHeaders(Map<String, String> customHeaders) {
        // Copies the map, so later changes to the caller's map have no effect; null clears all
        // headers.
        mCustomHeaders = customHeaders != null ? new HashMap<>(customHeaders) : null;
        return this;
    }

    @Override
    public HudlRequest<T> setDataCachingStrategy(DataCacher<T> dataCacher, CachingThreadPolicy cachingThreadPolicy) {
        // Replaces any earlier strategy; the policy is read only when caching runs.
        mDataCacheStrategy = new DataCacheStrategy<>(dataCacher, cachingThreadPolicy);
        return this;
    }

    @Override
    public HudlRequest<T> setExternalRequest(boolean external) {
        mExternalRequest = external;
        // Logout-on-unauthorized is turned off even for setExternalRequest(false); call
        // setLogoutOnUnauthorized afterwards to turn it back on.
        setLogoutOnUnauthorized(false);
        return this;
    }

    @Override
    public HudlRequest<T> setForceUpdate(boolean forceUpdate) {
        mForceUpdate = forceUpdate;
        return this;
    }

    @Override
    public HudlRequest<T> setLogCallback(LogCallback logCallback) {
        mLogCallback = logCallback;
        return this;
    }

    @Override
    public HudlRequest<T> setLoginRequest(boolean login) {
        mLoginRequest = login;
        return this;
    }

    @Override
    public HudlRequest<T> setLogoutOnUnauthorized(boolean logoutOnUnauthorized) {
        mShouldLogoutOnUnauthorized = logoutOnUnauthorized;
        return this;
    }

    @Override
    public HudlRequest<T> setLogoutResponder(LogoutResponder logoutResponder) {
        mLogoutResponder = logoutResponder;
        return this;
    }

    @Override
    public HudlRequest<T> setOnResponseBlocks(List<OnResponseBlock> onResponseBlocks) {
        // The list is copied, so blocks added to the caller's list after this call are not
        // delivered.
        mOnResponseBlocks = onResponseBlocks != null ? new ArrayList<OnResponseBlock>(onResponseBlocks) : null;
        return this;
    }

    @Override
    public HudlRequest<T> setParams(Map<String, String> params) {
        // new HashMap throws on a null map. For example, setParams followed by setPostBody leaves
        // both stored with the data type JSON.
        mParams = new HashMap<>(params);
        mDataType = DataType.FORM_ENCODED;
        return this;
    }

    @Override
    public HudlRequest<T> setPostBody(Object body) {
        mPostBody = body;
        // The body is stored by reference and only switches the data type to JSON.
        mDataType = DataType.JSON;
        return this;
    }

    @Override
    public HudlRequest<T> setRetryPolicy(RetryPolicy retryPolicy) {
        if (retryPolicy != null) {
            // Copies the given policy so this request keeps its own instance; null goes back to a
            // fresh default.
            mRetryPolicy = new RetryPolicy(retryPolicy);
        } else {
            mRetryPolicy = new DefaultRetryPolicy();
        }
        return this;
    }

    @Override
    public HudlRequest<T> setRunOnThread(RunOnThread runOnThread) {
        mRunOnThread = runOnThread;
        return this;
    }

    @Override
    public HudlRequest<T> setSerializationProvider(SerializationProvider serializationProvider) {
        mSerializationProvider = serializationProvider;
        return this;
    }

    @Override
    public HudlRequest<T> setUriProvider(UriProvider uriProvider) {
        mUriProvider = uriProvider;
        return this;
    }

    @Override
    public HudlRequest<T> setUserToken(String userToken) {
        mUserToken = userToken;
        return this;
    }

}
