package com.elritec.network;

import android.content.Context;

import com.elritec.network.interfaces.CacheResponder;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.LogCallback;
import com.elritec.network.interfaces.LogoutResponder;
import com.elritec.network.interfaces.OnResponseBlock;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.RunOnThread;
import com.elritec.network.interfaces.SerializationProvider;
import com.elritec.network.interfaces.UriProvider;
import com.elritec.network.internal.volley.VolleyHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Our implementation of the HttpClient which handles networking.
 */
public class HudlHttpClient implements HttpClient {
    /**
     * Every HttpClient call is passed straight through to this VolleyHttpClient.
     */
    private HttpClient mHttpClient;

    private HudlHttpClient() {

    }

    /**
     * Values are passed on unchanged. Options never set on the Builder arrive as null.
     */
    private HudlHttpClient(Context context,
                           String appId,
                           String appVersion,
                           String userToken,
                           UriProvider customUriProvider,
                           Map<String, String> customHeaders,
                           SerializationProvider serializationProvider,
                           RunOnThread runOnThread,
                           List<OnResponseBlock> onResponseBlocks,
                           LogCallback logCallback,
                           LogoutResponder logoutResponder,
                           CacheResponder cacheResponder,
                           RetryPolicy retryPolicy) {

        mHttpClient = new VolleyHttpClient(context,
                appId,
                appVersion,
                userToken,
                customUriProvider,
                customHeaders,
                serializationProvider,
                runOnThread,
                onResponseBlocks,
                logCallback,
                logoutResponder,
                cacheResponder,
                retryPolicy);
    }

    @Override
    public String getUserAgent() {
        return mHttpClient.getUserAgent();
    }

    @Override
    public <T> HudlRequest<T> newRequest(int requestType, String path, Class<T> responseClass) {
        return mHttpClient.newRequest(requestType, path, responseClass);
    }

    /**
     * Sets the user token used for subsequent requests, commonly invoked when the user
     * authenticates or re-authenticates.
     *
     * @param userToken The authtoken or an application token used to distinguish requests that have failed authentication
     */
    @Override
    public void setUserToken(String userToken) {
        mHttpClient.setUserToken(userToken);
    }

    /**
     * App id, version and token are fixed when the Builder is created. All other options are
     * optional and stay null until set.
     */
    public static class Builder {
        private final String mAppId;
        private final String mAppVersion;
        private final String mUserToken;

        /**
         * Each setter overwrites the previous value, and passing null puts the option back to
         * unset.
         */
        private UriProvider mUriProvider;
        private Map<String, String> mCustomHeaders;
        private SerializationProvider mSerializationProvider;
        private RunOnThread mRunOnThread;
        private List<OnResponseBlock> mOnResponseBlocks;
        private LogCallback mLogCallback;
        private LogoutResponder mLogoutResponder;
        private CacheResponder mCacheResponder;
        private RetryPolicy mRetryPolicy;

        /**
         * Create the Builder for an {@link HttpClient} instance.  In order to keep consistent
         * identification for each of the server requests, this library requires that your app
         * provide an app-id/version and the associated user-token.
         *
         * @param appId The application's string identification that will be used with the
         *              request
         * @param appVersion The application's version that will be used with the request
         * @param userToken The token used to identify the user performing the request
         */
        public Builder(String appId, String appVersion, String userToken) {
            mAppId = appId;
            mAppVersion = appVersion;
            mUserToken = userToken;
        }

        /**
         * Add a {@link OnResponseBlock} to this client.  The on-response blocks can be
         * duplicated as they could be utilized for different purposes.
         *
         * @param onResponseBlock The {@link OnResponseBlock} implementation to determine actions
         *                        post-response
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder addOnResponseBlock(OnResponseBlock onResponseBlock) {
            // The list is created only on first add, so a client built with no blocks receives
            // null rather than an empty list.
            if (mOnResponseBlocks == null) {
                mOnResponseBlocks = new ArrayList<>();
            }
            // Duplicates and nulls are accepted. Blocks keep the order in which they were added.
            mOnResponseBlocks.add(onResponseBlock);
            return this;
        }

        /**
         * Builds the {@link HttpClient} with the supplied Builder parameters.
         *
         * @param context Context passed to the underlying client
         * @return {@link HttpClient} instance
         */
        public HudlHttpClient build(Context context) {
            // The Builder can be reused. Each build passes the same on-response list and header
            // map objects, so clients built from one Builder share them.
            return new HudlHttpClient(context,
                    mAppId,
                    mAppVersion,
                    mUserToken,
                    mUriProvider,
                    mCustomHeaders,
                    mSerializationProvider,
                    mRunOnThread,
                    mOnResponseBlocks,
                    mLogCallback,
                    mLogoutResponder,
                    mCacheResponder,
                    mRetryPolicy);
        }

        /**
         * You can provide an implementation of the {@link CacheResponder} for determining whether the
         * responses should be cached.
         *
         * @param cacheResponder The {@link CacheResponder} implementation which allows you to
         *                       determine the caching actions
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setCacheResponder(CacheResponder cacheResponder) {
            mCacheResponder = cacheResponder;
            return this;
        }

        /**
         * Some applications have various custom headers which are part of all requests.  You can
         * specify those here.  The map is copied.
         *
         * @param customHeaders Map of header key and value
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setCustomHeaders(Map<String, String> customHeaders) {
            // A null map throws NullPointerException from the HashMap constructor. A second call
            // replaces the earlier headers rather than merging with them.
            mCustomHeaders = new HashMap<>(customHeaders);
            return this;
        }

        /**
         * If you intend to use a custom serialization mechanism, then provide a class which
         * implements {@link SerializationProvider}.
         *
         * @param serializationProvider The {@link SerializationProvider} for serialization
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setCustomSerializationProvider(SerializationProvider serializationProvider) {
            mSerializationProvider = serializationProvider;
            return this;
        }

        /**
         * Use the {@link LogCallback} to receive the network logs and forward
         * those data however you wish.
         *
         * @param logCallback The {@link LogCallback} implementation to receive network logs
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setLogCallback(LogCallback logCallback) {
            mLogCallback = logCallback;
            return this;
        }

        /**
         * Set the {@link LogoutResponder} implementation so that you can forward
         * the user to your login path when the user must re-authenticate.
         *
         * @param logoutResponder The {@link LogoutResponder} callback implementation
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setLogoutResponder(LogoutResponder logoutResponder) {
            mLogoutResponder = logoutResponder;
            return this;
        }


        /**
         * You likely want to customize the retry policy (initial timeout, max retries, etc)
         *
         * @param retryPolicy The {@link RetryPolicy} implementation specific for the requests
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            mRetryPolicy = retryPolicy;
            return this;
        }

        /**
         * For both the input parsing (after receiving response) and output serialization
         * (before sending response) it may be necessary to specify a specific thread for
         * doing the work.
         *
         * @param runOnThread The {@link RunOnThread} implementation determining the {@link Runnable}
         *                    task to execute on a specific thread
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setRunOnThread(RunOnThread runOnThread) {
            mRunOnThread = runOnThread;
            return this;
        }

        /**
         * Set a {@link UriProvider} when you want to override the default implementation for
         * building the request uri.
         *
         * @param uriProvider The {@link UriProvider} implementation
         * @return The current {@link HudlHttpClient.Builder}
         */
        public Builder setUriProvider(UriProvider uriProvider) {
            mUriProvider = uriProvider;
            return this;
        }
    }
}
