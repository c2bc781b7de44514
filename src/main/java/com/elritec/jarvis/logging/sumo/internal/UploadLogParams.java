/*
 * Immutable holder for the context, endpoint URL and user agent that a log upload needs. Each
 * getter returns the constructor's value unchanged, with no null checks.
 */
package com.elritec.jarvis.logging.sumo.internal;

import android.content.Context;

class UploadLogParams {
    private final String mApiUrl;
    private final String mUserAgent;
    private final Context mContext;

    public UploadLogParams(final Context context, final String apiUrl, final String userAgent) {
        mContext = context;
        mApiUrl = apiUrl;
        mUserAgent = userAgent;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}
