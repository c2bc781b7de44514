/*
 * Describes one HTTP call, configured through chained setters and then sent through HudlHttpClient
 * as a HudlVolleyRequest built from the current field values. makeAsyncRequest reports back
 * through listeners. makeSyncRequest blocks on a CountDownLatch until a listener fires, then
 * returns the outcome inside a HudlResponse. Either path can pass a successful result to a
 * Cacheable.Cacher. executeCaching then decides, by thread policy, whether the cache write or the
 * listener call comes first and on which thread.
 */
package com.elritec.hudroid.core.web;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elritec.hudroid.core.utilities.Cacheable;
import com.elritec.hudroid.core.utilities.ThreadManager;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetworkRequest<T> {

    public final int method;
    public final String url;
    public final Class<T> clazz;
    public Map<String, String> params;
    public Map<String, String> customHeaders;
    public Object postBody;
    /**
     * Stays null unless setParams or setPostBody is called, and whichever of them is called last
     * decides the value.
     */
    public HudlVolleyRequest.DataType dataType;
    public boolean loginRequest;
    public boolean shouldNotLogout;

    public NetworkRequest(int method, String url, Class<T> clazz) {
        this.method = method;
        this.url = url;
        this.clazz = clazz;
    }

    /**
     * Picks a form-encoded body, but a later setPostBody call switches dataType to JSON and leaves
     * these params still set.
     */
    public NetworkRequest<T> setParams(Map<String, String> params) {
        this.params = params;
        this.dataType = HudlVolleyRequest.DataType.FORM_ENCODED;
        return this;
    }

    public NetworkRequest<T> setPostBody(Object postBody) {
        this.postBody = postBody;
        this.dataType = HudlVolleyRequest.DataType.JSON;
        return this;
    }

    public NetworkRequest<T> setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
        return this;
    }

    public NetworkRequest<T> setLoginRequest(boolean isLoginRequest) {
        this.loginRequest = isLoginRequest;
        return this;
    }

    public NetworkRequest<T> setShouldNotLogout(boolean shouldNotLogout) {
        this.shouldNotLogout = shouldNotLogout;
        return this;
    }

    /**
     * Meant for fanning out several calls: each one writes its result into objects[index], and the
     * caller creates the latch with a count equal to the number of calls and waits on it. A failed
     * call leaves its slot unchanged, so the caller must check for that.
     */
    public Request makeParallelRequest(final CountDownLatch latch, final Object[] objects, final int index) {
        return makeAsyncRequest(new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                objects[index] = response;
                latch.countDown();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // count down on error as well, so the latch doesn't hang
                latch.countDown();
            }
        });
    }

    public HudlResponse<T> makeSyncRequest() {
        return makeSyncRequest(null, null);
    }

    /**
     * Sends the request asynchronously and blocks the calling thread until one listener counts the
     * latch down, for at most 30 seconds. If the cacher or the policy is null, no caching is done.
     */
    public HudlResponse<T> makeSyncRequest(final Cacheable.Cacher<T> cacher, final Cacheable.CachingThreadPolicy requestedCachingThreadPolicy) {
        final CountDownLatch latch = new CountDownLatch(1);
        final HudlResponse<T> response = new HudlResponse<T>();

        // create HudlVolleyRequest, passing in the error & success responses
        // that counts down our countdown latch
        HudlVolleyRequest<T> request = new HudlVolleyRequest<T>(method, url, clazz, params, customHeaders, postBody, this.loginRequest, this.shouldNotLogout, dataType,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T responseData) {
                        response.response = responseData;
                        latch.countDown();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        response.error = error;
                        latch.countDown();
                    }
                }
        );

        HudlHttpClient.getInstance().makeAsyncRequest(request);
        try {
            // wait until countdown latch is counted down
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Lets callers tell an interrupted wait apart from a genuine request error, since both
            // set error.
            response.threadInterrupted = true;
            response.error = new VolleyError(e);
        }

        // execute caching, if we have one
        // but don't pass in a listener, so it's not trying to fire on a ui thread
        if (cacher != null && response.response != null) {
            Cacheable.CachingThreadPolicy policy = requestedCachingThreadPolicy;
            // This thread is already blocked waiting, so the cache write runs here, and it
            // finishes before the method returns rather than being handed to ThreadManager.
            if (requestedCachingThreadPolicy == Cacheable.CachingThreadPolicy.BACKGROUND_THREAD_BEFORE_RETURN) {
                policy = Cacheable.CachingThreadPolicy.CURRENT_THREAD_BEFORE_RETURN;
            }
            // The listener is null because the result reaches the caller through the return value.
            executeCaching(cacher, policy, response.response, null);
        }

        // report non-networking errors
        response.reportNonNetworkingError();

        return response;
    }

    public Request makeAsyncRequest(Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        return makeAsyncRequest(responseListener, errorListener, null, null);
    }

    /**
     * Only successful responses go through caching; errors are passed straight to errorListener.
     * Without a cacher, the response goes directly to responseListener, which may be null.
     */
    public Request makeAsyncRequest(final Response.Listener<T> responseListener, Response.ErrorListener errorListener, final Cacheable.Cacher<T> cacher, final Cacheable.CachingThreadPolicy cachingThreadPolicy) {
        HudlVolleyRequest<T> request =
            new HudlVolleyRequest<T>(method, url, clazz, params, customHeaders, postBody, this.loginRequest, this.shouldNotLogout, dataType,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (cacher != null) {
                            executeCaching(cacher, cachingThreadPolicy, response, responseListener);
                        } else if (responseListener != null) {
                            responseListener.onResponse(response);
                        }
                    }
                },
                errorListener
            );

        HudlHttpClient.getInstance().makeAsyncRequest(request);
        return request;
    }

    /**
     * The policy sets the order of the cache write and the listener call. For example,
     * CURRENT_THREAD_AFTER_RETURN runs the listener first and then caches, both on the calling
     * thread.
     */
    public void executeCaching(final Cacheable.Cacher<T> cacher, Cacheable.CachingThreadPolicy cachingThreadPolicy, final T response, final Response.Listener<T> responseListener) {
        // if there is no cacher we'll just return the response
        if (cacher == null && responseListener != null)
            responseListener.onResponse(response);

        // if there is a cacher let's do what they've asked us to for time of caching
        switch (cachingThreadPolicy) {
            case CURRENT_THREAD_BEFORE_RETURN:
                cacher.cache(response);
                if (responseListener != null)
                    responseListener.onResponse(response);
                break;
            case CURRENT_THREAD_AFTER_RETURN:
                if (responseListener != null)
                    responseListener.onResponse(response);
                cacher.cache(response);
                break;
            // The cache write goes to ThreadManager as the first runnable and the listener call as
            // the second, so the response is delivered after caching.
            case BACKGROUND_THREAD_BEFORE_RETURN:
                ThreadManager.runInBackgroundThenUi(
                    new Runnable() {
                        public void run() {
                            cacher.cache(response);
                        }
                    },
                    new Runnable() {
                        public void run() {
                            if (responseListener != null)
                                responseListener.onResponse(response);
                        }
                    }
                );
                break;
            // The listener gets the response right away on the current thread, and only the cache
            // write is queued in the background, so the data may not be cached yet when the
            // listener runs.
            case BACKGROUND_THREAD_AFTER_RETURN:
                if (responseListener != null)
                    responseListener.onResponse(response);
                ThreadManager.runInBackground(
                    new Runnable() {
                        public void run() {
                            cacher.cache(response);
                        }
                    }
                );
                break;
        }
    }

}
