/*
 * Adapts a Volley error, or any exception wrapped into one, to the library's NetworkError,
 * exposing its message, the exception and the HTTP status code of any response it carries.
 */
package com.elritec.network.internal.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.elritec.network.interfaces.NetworkError;

/**
 * Wrapper around Volley errors to represent network errors.
 */
class VolleyNetworkError implements NetworkError {

    private final VolleyError mVolleyError;

    public VolleyNetworkError(VolleyError volleyError){
        mVolleyError = volleyError;
    }

    @Override
    public String getMessage() {
        return mVolleyError != null ? mVolleyError.getMessage() : null;
    }

    @Override
    public Exception getException() {
        return mVolleyError;
    }

    @Override
    public int getNetworkStatusCode() {
        // Stays 0 when there is no error or no network response, as with a timeout or a wrapped
        // exception.
        int statusCode = 0;

        if (mVolleyError != null) {
            NetworkResponse networkResponse = mVolleyError.networkResponse;
            if (networkResponse != null) {
                statusCode = networkResponse.statusCode;
            }
        }

        return statusCode;
    }

    /**
     * Wraps errors that are not from Volley, such as an interrupted wait in execute, so their
     * status code reads 0.
     */
    public VolleyNetworkError(Exception exception) {
        mVolleyError = new VolleyError(exception);
    }
}
