/*
 * Creates API requests backed by a Volley request queue and presets each one with the client's
 * shared settings. The constructor stores the collaborators, wraps the retry policy once, and
 * builds the user-agent string and the queue. newRequest then builds a VolleyHudlRequest bound to
 * this client and copies every stored setting into it. The user token is the only setting that can
 * change after construction.
 */
package com.elritec.network.internal.volley;

import android.content.Context;

import com.elritec.network.interfaces.CacheResponder;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.ImmutableRetryPolicy;
import com.elritec.network.interfaces.LogCallback;
import com.elritec.network.interfaces.LogoutResponder;
import com.elritec.network.interfaces.OnResponseBlock;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.RunOnThread;
import com.elritec.network.interfaces.SerializationProvider;
import com.elritec.network.interfaces.UriProvider;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

/**
 * An abstraction on top of Volley.
 */
public class VolleyHttpClient implements HttpClient {
    private final RequestQueue mRequestQueue;
    /**
     * Not final: setUserToken replaces it, and only setDefaultRequestValues reads it, so a change
     * reaches only requests made afterwards.
     */
    private String mUserToken;
    private final String mUserAgent;
    private final UriProvider mUriProvider;
    /**
     * Stored as given, so every request receives this same map instance.
     */
    private final Map<String, String> mCustomHeaders;
    private final SerializationProvider mSerializationProvider;
    private final RunOnThread mRunOnThread;
    private final List<OnResponseBlock> mOnResponseBlocks;
    private final LogCallback mLogCallback;
    private final LogoutResponder mLogoutResponder;
    private final CacheResponder mCacheResponder;
    /**
     * One wrapper, built in the constructor, is shared by all requests this client creates.
     */
    private ImmutableRetryPolicy mRetryPolicy;

    public VolleyHttpClient(Context context, String packageName, String versionString,
                            String userToken,
                            UriProvider uriProvider,
                            Map<String, String> customHeaders,
                            SerializationProvider serializationProvider,
                            RunOnThread runOnThread,
                            List<OnResponseBlock> onResponseBlocks,
                            LogCallback logCallback,
                            LogoutResponder logoutResponder,
                            CacheResponder cacheResponder,
                            RetryPolicy retryPolicy) {
        mUserToken = userToken;
        mUriProvider = uriProvider;
        mCustomHeaders = customHeaders;
        mSerializationProvider = serializationProvider;
        mRunOnThread = runOnThread;
        mOnResponseBlocks = onResponseBlocks;
        mLogCallback = logCallback;
        mLogoutResponder = logoutResponder;
        mCacheResponder = cacheResponder;

        // Wrapped once, so requests get an ImmutableRetryPolicy rather than the caller's
        // RetryPolicy object.
        mRetryPolicy = new ImmutableRetryPolicy(retryPolicy);

        // Namespace is a reverse domain, like Android's "package"
        mUserAgent = generateUserAgent(packageName, versionString);
        // Volley.newRequestQueue creates and starts a queue with its own cache and network
        // dispatcher threads.
        mRequestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Null parts fall back to defaults, e.g. (null, null) gives "com.elritec.network,6.0.0" and
     * ("com.example.app", "2.1") gives "com.example.app,2.1".
     */
    private String generateUserAgent(String packageName, String versionString) {
        if (packageName == null) {
            packageName = "com.elritec.network";
        }

        if (versionString == null) {
            versionString = "6.0.0";
        }

        // Locale.US keeps the formatting independent of the device locale.
        return String.format(Locale.US, "%s,%s", packageName, versionString);
    }

    /**
     * Copies each client-wide setting, including the current user token and the shared retry
     * policy, into the request through chained setters.
     */
    private <T> void setDefaultRequestValues(final HudlRequest<T> request) {
        request
                .setUserToken(mUserToken)
                .setUriProvider(mUriProvider)
                .setCustomHeaders(mCustomHeaders)
                .setSerializationProvider(mSerializationProvider)
                .setRunOnThread(mRunOnThread)
                .setOnResponseBlocks(mOnResponseBlocks)
                .setLogCallback(mLogCallback)
                .setLogoutResponder(mLogoutResponder)
                .setCacheResponder(mCacheResponder)
                .setRetryPolicy(mRetryPolicy);
    }

    public void addRequestToQueue(Request request) {
        // Hands the request straight to Volley; unlike newRequest, no client settings are applied
        // here.
        mRequestQueue.add(request);
    }

    @Override
    public String getUserAgent() {
        return mUserAgent;
    }

    @Override
    public <T> HudlRequest<T> newRequest(int httpMethod, String apiPath, Class<T> responseClass) {
        // The request receives this client along with the method, path and response class.
        VolleyHudlRequest<T> req = new VolleyHudlRequest<>(this, httpMethod, apiPath, responseClass);
        // Defaults are applied before returning, so the caller gets a request that already carries
        // every client setting.
        setDefaultRequestValues(req);
        return req;
    }

    @Override
    public void setUserToken(String token) {
        mUserToken = token;
    }
}
