/*
 * Volley HEAD request that only reports whether the URL answered with status 200, delivering a
 * null Void on success.
 */
package com.elritec.library.api.rest.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VolleyHeadRequest extends Request<Void> {

    private final Response.Listener<Void> mListener;

    public VolleyHeadRequest(String url, Response.ErrorListener errorListener, Response.Listener<Void> listener) {
        super(Request.Method.HEAD, url, errorListener);
        mListener = listener;
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Only exactly 200 counts; any other status that reaches here, such as 204, becomes a
        // VolleyError.
        if (response.statusCode == 200) {
            // Uses the request's own cache entry rather than parsing cache headers from this
            // reply.
            return Response.success(null, getCacheEntry());
        } else {
            return Response.error(new VolleyError("Request did not succeed"));
        }
    }

    @Override
    public void deliverResponse(Void response) {
        mListener.onResponse(response);
    }

}
