/*
 * Holds an upload's context, API URL, user agent and token without changing them. The constructor
 * takes userAgent before token, which is not the order the fields are declared in.
 */
package com.elritec.logging.internal;

import android.content.Context;

class UploadLogParams {
    private final Context mContext;
    private final String mApiUrl;
    private final String mToken;
    private final String mUserAgent;

    public UploadLogParams(Context context, String apiUrl, String userAgent, String token) {
        mContext = context;
        mApiUrl = apiUrl;
        mUserAgent = userAgent;
        mToken = token;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public Context getContext() {
        return mContext;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}
