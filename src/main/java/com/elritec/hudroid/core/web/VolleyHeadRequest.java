package com.elritec.hudroid.core.web;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A volley HEAD request that succeeds only on a 200 response.
 */
class VolleyHeadRequest extends Request<Void> {
    private final Response.Listener<Void> mListener;

    /**
     * Creates a new HEAD request.
     *
     * @param url           URL to request
     * @param errorListener Error listener
     * @param listener      Listener to receive the response
     */
    public VolleyHeadRequest(String url, Response.ErrorListener errorListener,
                             Response.Listener<Void> listener) {
        super(Method.HEAD, url, errorListener);

        mListener = listener;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Only 200 counts as success; other 2xx codes such as 204 are reported as errors.
        if (response.statusCode == 200) {
            // A HEAD response has no body, so success carries null along with the request's cache
            // entry.
            return Response.success(null, getCacheEntry());
        }

        return Response.error(new VolleyError("Request did not succeed"));
    }

    @Override
    protected void deliverResponse(Void response) {
        // The listener always receives null; the callback itself is the success signal.
        mListener.onResponse(response);
    }
}
