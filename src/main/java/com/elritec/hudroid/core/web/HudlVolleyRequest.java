package com.elritec.hudroid.core.web;

import com.google.gson.Gson;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.database.UserManager;
import com.elritec.hudroid.core.events.LoggedOutEvent;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.models.apiv2.requests.RequestETag;
import com.elritec.hudroid.core.models.apiv2.requests.RequestLastModified;
import com.elritec.hudroid.core.utilities.SerializationUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that fetches the body as a String and then parses it into T. It sends the auth
 * token and device headers, and keeps the stored ETag and Last-Modified values per user and URL.
 */
public class HudlVolleyRequest<T> extends Request<String> {

    final Response.Listener<T> mListener;
    private final Class<T> mClazz;
    private final String mUrl;
    private final Map<String, String> mParams;
    private final boolean mLoginRequest;
    private final String mTokenAtInit;
    private final Object mPostBody;
    private final DataType mDataType;
    private final Map<String, String> mCustomHeaders;
    private RequestETag mRequestETag;
    private RequestLastModified mRequestLastModified;

    /**
     * Shared by all requests and keyed by URL, so two requests to the same URL share one entry. An
     * entry is written when a body is built (not for a login request) and removed on delivery or on error.
     */
    static final Map<String, String> mPostBodyStrings = Collections.synchronizedMap(new HashMap<String, String>());
    private static final String HEADER_ETAG = "ETag";
    private static final String HEADER_LAST_MODIFIED = "Last-Modified";

    public enum DataType {
        NONE,
        JSON,
        FORM_ENCODED,
    }

    /**
     * When accidentalLogOut is true, a 401 or 403 does not post a logout event. A null
     * errorListener is allowed.
     */
    public HudlVolleyRequest(int method, final String url, Class<T> clazz, Map<String, String> params, Map<String, String> customHeaders, Object body, final boolean loginRequest, final boolean accidentalLogOut, final DataType dataType,
                             Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(method, url, new Response.ErrorListener() {

            /**
             * Callback method that an error has been occurred with the
             * provided error code and optional user-readable message.
             * @param error the failure, possibly carrying the network response
             */
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.networkResponse != null) {
                    String responseContent = null;

                    try {
                        responseContent = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                    } catch (UnsupportedEncodingException ignored) { }

                    Hudlog.i("Request failed: " + responseContent);

                    switch (error.networkResponse.statusCode){

                        case 401:
                        case 403:
                            // Posts the logout only when a user is logged in, so a failure after
                            // logout does not post it twice.
                            if(!accidentalLogOut && UserManager.getCurrentUser() != null){
                                Hudlog.i("Logging user out due to status code " + error.networkResponse.statusCode);
                                EventBus.getDefault().post(new LoggedOutEvent(LoggedOutEvent.LogOutType.ACCIDENTAL));
                            }
                            break;
                    }

                    // A request with no body, or a login request, has no entry in the map, so Body is logged as null.
                    if (error instanceof ServerError) {
                        Hudlog.w("URL: " + url);
                        Hudlog.w("StatusCode: " + error.networkResponse.statusCode);

                        // The body may or may not exist, check first, then send
                        if(mPostBodyStrings.containsKey(url)){
                            Hudlog.w("Body: " + mPostBodyStrings.get(url));
                        }

                        Hudlog.reportException(error);

                        JSONObject details = new JSONObject();
                        try {
                            details.put("URL", url);
                            details.put("StatusCode", error.networkResponse.statusCode);
                            details.put("Body", mPostBodyStrings.get(url));
                        } catch (JSONException e) {
                            Hudlog.reportException(e);
                        }
                        Hudlog.logError("VolleyServerError", "", new Gson().fromJson(details.toString(), Map.class));
                    }
                }

                // Runs after the logging above and before the body entry is cleared.
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }

                // Cleared for every error, not only for server errors, so failed bodies do not
                // pile up in the shared map.
                mPostBodyStrings.remove(url);
            }
        });

        mClazz = clazz;
        mListener = listener;
        mParams = params;
        mPostBody = body;
        mUrl = url;
        mCustomHeaders = customHeaders;
        mLoginRequest = loginRequest;
        mDataType = dataType;

        // Need to save off the token so the response that uses it isn't impacted by behavior that calls logout.
        mTokenAtInit = UserManager.getCurrentUser() != null ? UserManager.getCurrentUser().token : null;
    }

    /**
     * With a null listener nothing is parsed, but the body entry is still cleared. On the main
     * thread, parsing runs in the background and the result comes back on the UI thread. On any
     * other thread, the listener is called on that same thread.
     */
    @Override
    protected void deliverResponse(final String s) {
        Hudlog.i("Response from " + mUrl + " - " + s);

        if(mListener != null) {

            // On the main thread, parse in the background and deliver back on the UI thread
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ThreadManager.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        T parsedResponse = stringToInstance(s);
                        deliveryResponseOnMainThread(parsedResponse);
                    }
                });

            } else {
                T parsedResponse = stringToInstance(s);
                mListener.onResponse(parsedResponse);
            }
        }

        mPostBodyStrings.remove(mUrl);
    }

    /**
     * Void gives null, String gives the raw text unchanged, and any other class is parsed from
     * JSON. A parse failure is logged with the body and gives null, so listeners must accept null.
     */
    final T stringToInstance(String s) {
        T response = null;

        if (mClazz != null && mClazz.equals(Void.class)) {
            // Do nothing

        } else if (mClazz.equals(String.class)) {
            // Can't deserialize a string if requested, just return it
            response = (T)s;

        } else {
            try {
                response = SerializationUtility.fromJson(s, mClazz);

            } catch (Exception e) {
                try {
                    // If a failure occurs during de-serialization send up the response body
                    JSONObject details = new JSONObject();
                    details.put("response", s);
                    Hudlog.logError(e.getMessage(), "stringToInstance", new Gson().fromJson(details.toString(), Map.class));
                } catch (JSONException ignored) {
                }

                Hudlog.reportException(e);
            }
        }

        return response;
    }

    final void deliveryResponseOnMainThread(final T parsedResponse) {
        ThreadManager.runOnUi(new Runnable() {
            @Override public void run() {
                mListener.onResponse(parsedResponse);
            }
        });
    }

    /**
     * A body object wins over params. If both are null, no body is sent and nothing is recorded
     * for logging.
     */
    @Override
    public byte[] getBody() {
        String body = null;

        if (mPostBody != null) {
            body = SerializationUtility.toJson(mPostBody);

        } else if (mParams == null) {
            return null; // Nothing to send
        } else {
            body = urlEncodeUTF8(mParams);
        }

        // Save off the body to log if the post fails; a login body holds the password, so it is not kept.
        if (!mLoginRequest) {
            mPostBodyStrings.put(mUrl, body);
        }

        return body.getBytes();
    }

    static String urlEncodeUTF8(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run.
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * Joins entries with '&' in the map's iteration order. For example, {a: "x y", b: "1"} gives
     * "a=x+y&b=1". A null key or value throws.
     */
    static String urlEncodeUTF8(Map<?, ?> map) {

        StringBuilder sb = new StringBuilder();

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }

            sb.append(String.format("%s=%s", urlEncodeUTF8(entry.getKey().toString()), urlEncodeUTF8(entry.getValue().toString())));
        }

        return sb.toString();
    }

    /**
     * Relies on getHeaders having loaded mRequestETag and mRequestLastModified for this request
     * first. A stored value that matches the ETag, or the Last-Modified of a response without an ETag,
     * marks the response as unchanged. A new
     * value replaces the stored one, and a missing header deletes it. Nothing is stored when no
     * user is logged in.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        boolean isNotModified = false;

        // Get the etag from the headers
        String etagValue = response.headers.get(HEADER_ETAG);
        String lastModifiedValue = response.headers.get(HEADER_LAST_MODIFIED);

        if (UserManager.getCurrentUser() != null) {

            // No etag, remove it
            if (!TextUtils.isEmpty(etagValue)) {
                RequestETag header = new RequestETag();
                header.path = mUrl;
                header.userId = UserManager.getCurrentUser().userId;
                header.value = etagValue;

                // If our new ETag matches the existing response ETag, the response has not changed
                if (header.equals(mRequestETag)) {
                    isNotModified = true;
                    Hudlog.i(String.format("Matching ETag found: ETag=%s, Url=%s", header.value, header.path));
                } else {
                    RequestETag.update(header);
                }
            } else {
                RequestETag.remove(UserManager.getCurrentUser().userId, mUrl);
            }

            // No Last-Modified header, remove
            if (!TextUtils.isEmpty(lastModifiedValue)) {
                // Create a request header object so we can compare to the saved one
                RequestLastModified header = new RequestLastModified();
                header.path = mUrl;
                header.userId = UserManager.getCurrentUser().userId;
                header.value = lastModifiedValue;

                // If our new Last-Modified matches the existing response Last-Modified, the response has
                // not changed, unless it carries an ETag, which then decides alone
                if (TextUtils.isEmpty(etagValue) && header.equals(mRequestLastModified)) {
                    isNotModified = true;
                    Hudlog.i(String.format("Matching Last-Modified found: Last-Modified=%s, Url=%s", header.value, header.path));
                } else {
                    RequestLastModified.update(header);
                }
            } else {
                RequestLastModified.remove(UserManager.getCurrentUser().userId, mUrl);
            }
        }

        Response<String> parsedResponse = null;

        try {
            // An unchanged response skips decoding the body.
            if (isNotModified) {
                parsedResponse = Response.success(null,HttpHeaderParser.parseCacheHeaders(response));
            } else {
                parsedResponse = Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)),HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            Hudlog.reportException(e);
            parsedResponse = Response.error(new ParseError(e));
        } catch (Exception e) {
            Hudlog.reportException(e);
            parsedResponse = Response.error(new ParseError(e));
        }

        return parsedResponse;
    }

    @Override
    public String getBodyContentType(){

        String type;

        switch (mDataType){

            case JSON:
                type = "application/json";
                break;

            case FORM_ENCODED:
                type = "application/x-www-form-urlencoded";
                break;

            // An empty content type is sent for requests without a typed body.
            case NONE:
            default:
                type = "";
        }

        return type;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();

        // Login requests carry no token. Other requests send the token captured at construction,
        // which is null if no user was logged in then.
        if(!mLoginRequest){
            headers.put("hudl-authtoken", mTokenAtInit);
        }

        headers.put("User-Agent", getUserAgent());
        headers.put("hudl-os-version", android.os.Build.VERSION.RELEASE);
        headers.put("hudl-device-make", android.os.Build.MANUFACTURER);
        headers.put("hudl-device-model", android.os.Build.MODEL);

        if (UserManager.getCurrentUser() != null) {

            // Retrieve the saved ETag and Last-Modified headers for this URL
            mRequestETag = RequestETag.get(UserManager.getCurrentUser().userId, mUrl);
            mRequestLastModified = RequestLastModified.get(UserManager.getCurrentUser().userId, mUrl);

            // If valid ETag and Last-Modified headers exist, add them to the request
            if (mRequestETag != null) {
                headers.put("If-None-Match", mRequestETag.value);
            }
            if (mRequestLastModified != null) {
                headers.put("If-Modified-Since", mRequestLastModified.value);
            }
        }

        // Applied last, so custom headers override every header set above, including the token and
        // the conditional headers.
        if (mCustomHeaders != null) {
            headers.putAll(mCustomHeaders);
        }
        return headers;
    }

    public static String getUserAgent() {
        PackageInfo pInfo = HudlApplication.getPackageInfo();
        // With no package info this gives "com.elritec.hudroid,Unknown".
        return "com.elritec.hudroid," + (pInfo == null ? "Unknown" : pInfo.versionName);
    }
}
