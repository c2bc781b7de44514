/*
 * Mutable holder for one request's outcome: the path is fixed at construction, and setters fill in
 * the error, the payload with its headers, and the interrupted flag, which are exposed through
 * HudlResponse.
 */
package com.elritec.network.internal.volley;

import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.models.ServerResponse;

import java.io.IOException;
import java.util.Map;

class VolleyResponse<T> implements HudlResponse<T> {

    private NetworkError mNetworkError;
    private T mResponse;
    private Map<String, String> mHeaders;
    private String mPath;
    private boolean mThreadInterrupted;

    public VolleyResponse(String path) {
        this.mPath = path;
    }

    @Override
    public NetworkError getError() {
        return mNetworkError;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public T getResponse() {
        return mResponse;
    }

    /**
     * An error with no exception, or with an exception caused by an IOException, counts as a
     * networking error. Any other exception, including one with no cause, counts as
     * non-networking.
     */
    @Override
    public boolean isNonNetworkingError() {
        Throwable exception = mNetworkError != null ? mNetworkError.getException() : null;
        return exception != null && !(exception.getCause() instanceof IOException);
    }

    @Override
    public boolean isThreadInterrupted() {
        return mThreadInterrupted;
    }

    public void setError(NetworkError networkError) {
        this.mNetworkError = networkError;
    }

    /**
     * Headers and data are taken from the same ServerResponse; a null payload (cache still valid)
     * stays null.
     */
    public void setResponse(ServerResponse<T> response) {
        this.mHeaders = response.headers;
        this.mResponse = response.data;
    }

    public void setThreadInterrupted(boolean isThreadInterrupted) {
        this.mThreadInterrupted = isThreadInterrupted;
    }
}
