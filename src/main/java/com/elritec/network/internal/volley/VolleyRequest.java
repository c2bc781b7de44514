/*
 * Sends one HTTP request through Volley, built from a HudlRequest config, and turns the raw
 * response text into a typed ServerResponse for the caller. The constructor copies config values
 * into fields and wraps the caller's error listener. That wrapper can ask the RetryNotifier for a
 * retry, trigger a logout on a flagged 401, or log a ServerError with the body that getBody stored
 * in the shared mPostBodyStrings map. parseNetworkResponse checks the ETag and Last-Modified
 * validators and keeps the body as text. deliverResponse then deserializes it with the
 * SerializationProvider and calls the listener, moving the parsing off the main thread when it is
 * called there.
 */
package com.elritec.network.internal.volley;

import android.os.Build;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elritec.network.interfaces.CacheResponder;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.LogCallback;
import com.elritec.network.interfaces.RetryNotifier;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.RunOnThread;
import com.elritec.network.interfaces.SerializationProvider;
import com.elritec.network.models.DataPart;
import com.elritec.network.models.ServerResponse;
import com.elritec.network.utils.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

/**
 * Volley only handles ServerResponse<String>; the conversion to T happens at delivery time in
 * createResponse, so the listener receives ServerResponse<T>.
 */
class VolleyRequest<T> extends Request<ServerResponse<String>> {

    /**
     * Keyed by URL and shared by all instances. getBody fills it for JSON and form bodies (not a login's), and it
     * is cleared when a response or final error is delivered, so a ServerError can log what was
     * sent.
     */
    private static final Map<String, String> mPostBodyStrings = Collections.synchronizedMap(new HashMap<String, String>());  // Hold strings for details on errors
    private static final String KEY_BODY = "Body";
    /**
     * Keys and event names for the usage record that logRetryData sends through logUsage.
     */
    private static final String KEY_HTTP_METHOD = "HttpMethod";
    private static final String KEY_URL = "URL";
    private static final String KEY_ID = "ID";
    private static final String KEY_STATUS_CODE = "StatusCode";
    private static final String FUNC_RETRY = "Retry";
    private static final String OP_NETWORK = "Network";
    private static final String KEY_RETRY_COUNT = "RetryCount";
    private static final String KEY_RETRY_DELAY_MS = "RetryDelayMs";
    private static final String KEY_RETRY_SUCCESS = "Success";
    /**
     * Multipart delimiters: each part opens with "--" + boundary + CRLF, and the body closes with
     * "--" + boundary + "--" + CRLF.
     */
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    private final Class<T> mClazz;
    private final Response.Listener<ServerResponse<T>> mListener;
    private final Map<String, String> mParams;
    private final Map<String, DataPart> mByteData;
    private final Map<String, String> mCustomHeaders;
    private final Object mPostBody;
    private final int mMethod;
    private final String mUrl;
    private final String mUserAgent;
    private final boolean mLoginRequest;
    private final boolean mForceUpdate;
    private final boolean mExternalRequest;
    private final HudlRequest.DataType mDataType;
    /**
     * Token captured at construction; headers and cache validation both use this copy, so a later
     * token change does not affect this request.
     */
    private final String mTokenAtInit;
    /**
     * Fixed for the life of the instance, so getBody and getBodyContentType always agree on the
     * delimiter.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final SerializationProvider mSerializationProvider;
    private final RunOnThread mRunOnThread;
    private final LogCallback mLogCallback;
    private final CacheResponder mCacheResponder;
    private final RetryPolicy mRetryPolicy;
    private final String mRequestId;


    /**
     * When called on the main looper thread, deserialization is moved to a background thread and
     * the listener is later called on the UI thread via deliverResponseOnMainThread. On any other
     * thread, the listener is called directly.
     */
    @Override
    public void deliverResponse(ServerResponse<String> response) {
        mLogCallback.i("Response from " + mUrl + " - " + response.data);
        if (mListener != null) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                mRunOnThread.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        deliverResponseOnMainThread(createResponse(response));
                    }
                });
            } else {
                mListener.onResponse(createResponse(response));
            }
        }

        // Runs even when there is no listener. It runs right away, not after the background
        // conversion finishes.
        mPostBodyStrings.remove(mUrl);
    }

    /**
     * User-Agent and custom headers come first; external requests return at that point, without
     * the auth token, device details or conditional cache headers.
     */
    @Override
    public HashMap<String, String> getHeaders() {
        final HashMap<String, String> customHeaders = createInitialRequestHeaders();

        if (mExternalRequest) {
            return customHeaders;
        }

        addHudlHeaders(customHeaders);
        return customHeaders;
    }

    /**
     * The error listener is an anonymous class passed to super, so it cannot touch instance
     * fields. It reads everything from requestConfig and the parameters, which is why shouldRetry
     * and logRetryData are static.
     */
    public VolleyRequest(final int originalMethod, final String originalUrl, Class<T> clazz,
                         final HudlRequest<T> requestConfig, final String userAgent,
                         Response.Listener<ServerResponse<T>> listener, Response.ErrorListener errListener,
                         final RetryNotifier retryNotifier) {
        super(originalMethod, originalUrl,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final LogCallback logCallback = requestConfig.getLogCallback();

                        // Errors without a network response skip the retry check, logout and
                        // logging, and go straight to errListener and the map cleanup.
                        if (error != null && error.networkResponse != null) {
                            final int code = error.networkResponse.statusCode;

                            // Possibly retry
                            if (shouldRetry(requestConfig, originalMethod, code)) {
                                logRetryData(originalMethod, code, originalUrl, requestConfig.getId(),
                                        requestConfig.getRetryPolicy(), requestConfig.getLogCallback(), false);
                                retryNotifier.onShouldRetry();
                                return;
                            }

                            String bodyContent = null;
                            try {
                                // Decoded with the charset from the response headers; if that
                                // charset is unsupported, bodyContent stays null and the log shows
                                // Response=null.
                                bodyContent = new String(error.networkResponse.data,
                                        HttpHeaderParser.parseCharset(error.networkResponse.headers));
                            } catch (UnsupportedEncodingException e) {
                                // ignore the UnsupportedEncoding, we already have an error, can't generate another
                            }

                            logCallback.i("Request failed: [Code=" + code + ", URL=" + originalUrl + ", Response=" + bodyContent + "]");

                            // A logout needs three things: a 401, the config flag, and a user
                            // token.
                            if (code == 401 && requestConfig.isShouldLogoutOnUnauthorized()) {
                                // only requests flagged for it log out on a 401
                                if (requestConfig.getUserToken() != null) {
                                    requestConfig.getLogoutResponder().onShouldLogout(new VolleyNetworkError(error));  // 401 received, inform any consumers
                                }
                            }

                            // Only a ServerError gets the detailed warning logs, the exception
                            // report and the error event with the stored body.
                            if (error instanceof ServerError) {
                                logCallback.w("URL: " + originalUrl);
                                logCallback.w("StatusCode: " + error.networkResponse.statusCode);

                                final String postBody = mPostBodyStrings.get(originalUrl);
                                if (postBody != null) {
                                    logCallback.w("Body: " + postBody);
                                }
                                logCallback.reportException(error);

                                // ImmutableMap.of rejects null values, so missing URL or body
                                // values are replaced with the text "null".
                                logCallback.logError("VolleyServerError", "",
                                        ImmutableMap.of("URL", originalUrl != null ? originalUrl : "null",
                                                "StatusCode", code, "Body",
                                                postBody != null ? postBody : "null"));
                            }
                        }

                        if (errListener != null) {
                            errListener.onErrorResponse(error);
                        }

                        // Reached for every error that is not retried, so the URL's stored body is
                        // removed once the error is final.
                        mPostBodyStrings.remove(originalUrl);
                    }
                });

        this.mClazz = clazz;
        this.mListener = listener;
        this.mMethod = originalMethod;
        this.mUrl = originalUrl;
        this.mUserAgent = userAgent;
        this.mParams = requestConfig.getParams();
        this.mPostBody = requestConfig.getPostBody();
        this.mByteData = requestConfig.getByteData();
        this.mCustomHeaders = requestConfig.getCustomHeaders();
        this.mLoginRequest = requestConfig.isLoginRequest();
        this.mForceUpdate = requestConfig.isForceUpdate();
        this.mDataType = requestConfig.getDataType();
        this.mTokenAtInit = requestConfig.getUserToken();
        this.mSerializationProvider = requestConfig.getSerializationProvider();
        this.mRunOnThread = requestConfig.getRunOnThread();
        this.mLogCallback = requestConfig.getLogCallback();
        this.mCacheResponder = requestConfig.getCacheResponder();
        this.mRetryPolicy = requestConfig.getRetryPolicy();
        this.mRequestId = requestConfig.getId();
        this.mExternalRequest = requestConfig.isExternalRequest();

        // This must come after mRetryPolicy is assigned, because the non-POST branch reads its
        // timeout.
        setupVolleyRetryPolicy(originalMethod);
    }

    /**
     * The conditional cache headers are added only under the same three conditions that
     * parseNetworkResponse uses to validate the cache: no forced update, a token, and a cache
     * responder.
     */
    private void addHudlHeaders(HashMap<String, String> customHeaders) {
        // we should set the auth token for things that aren't login
        if (!mLoginRequest) {
            // mTokenAtInit may be null here; HashMap stores a null value without complaint.
            customHeaders.put("hudl-authtoken", mTokenAtInit);
        }

        customHeaders.put("hudl-os-version", Build.VERSION.RELEASE);
        customHeaders.put("hudl-device-make", Build.MANUFACTURER);
        customHeaders.put("hudl-device-model", Build.MODEL);

        // final quick check for forced update and a valid token.
        if (!this.mForceUpdate && mTokenAtInit != null && mCacheResponder != null) {
            // add the ETag value, if we have one, to the header info
            String ETagValue = mCacheResponder.getETagValue(this.mUrl);
            if (ETagValue != null) {
                customHeaders.put("If-None-Match", ETagValue);
            }

            // add the Last-Modified value, if we have one, to the header info
            String lastModifiedValue = mCacheResponder.getLastModifiedValue(this.mUrl);
            if (lastModifiedValue != null) {
                customHeaders.put("If-Modified-Since", lastModifiedValue);
            }
        }
    }

    /**
     * Only one body source is used, chosen in this order: the JSON post body, then the form
     * params, then the multipart byte data. With none set, the result is null.
     */
    @Override
    public byte[] getBody() {
        String bodyContent;

        if (mPostBody != null) {
            bodyContent = mSerializationProvider.toJson(mPostBody);
        } else if (mParams != null) {
            bodyContent = NetworkUtil.urlEncodeUTF8(mParams);
        } else if (mByteData != null) {
            // Multipart bytes are returned directly and never stored in mPostBodyStrings.
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);

            try {
                if (mByteData != null && mByteData.size() > 0) {
                    dataParse(dos, mByteData);
                }
                // The closing delimiter is written even when the map has no parts, giving a body
                // that holds only that line.
                dos.writeBytes(TWO_HYPHENS + this.boundary + TWO_HYPHENS + LINE_END);
            } catch (IOException e) {
                // On an IOException, the bytes written so far are still returned.
                e.printStackTrace();
            }

            return bos.toByteArray();
        } else {
            return null;
        }

        if (!mLoginRequest) {  // a login body holds the password, so it is not kept for the error log
            mPostBodyStrings.put(this.mUrl, bodyContent);  // Keep bodies to glean additional info if there is an error
        }
        // getBytes() here uses the platform default charset.
        return bodyContent.getBytes();
    }

    @Override
    public String getBodyContentType() {
        // Each branch matches the body that getBody builds; the multipart type carries the same
        // per-instance boundary. Other data types get an empty string.
        switch (mDataType) {
            case JSON:
                return "application/json";
            case FORM_ENCODED:
                return "application/x-www-form-urlencoded";
            case MULTIPART_UPLOAD: {
                return "multipart/form-data;boundary=" + this.boundary;
            }
        }

        return "";
    }

    /**
     * The ETag is checked first. Last-Modified only validates the cache when the server sent no
     * ETag. For example, if an ETag is present but does not match, a matching Last-Modified does
     * not count.
     */
    @Override
    public Response<ServerResponse<String>> parseNetworkResponse(NetworkResponse response) {
        final String rawETagData = (response.headers.get("ETag"));
        final String rawLastModifiedData = (response.headers.get("Last-Modified"));

        // double check that we have a valid eTag
        boolean httpCacheIsValid = false;

        // These conditions match addHudlHeaders. Only then is the server's ETag, or its
        // Last-Modified when it sends no ETag, checked against the cache.
        if (!this.mForceUpdate && this.mTokenAtInit != null && this.mCacheResponder != null) {
            if (this.mCacheResponder.checkETagData(this.mTokenAtInit, this.mUrl, rawETagData)) {
                // we have valid eTag data, inform Volley
                httpCacheIsValid = true;
            } else if (this.mCacheResponder.checkLastModified(this.mTokenAtInit, this.mUrl, rawLastModifiedData)
                    && (rawETagData == null || rawETagData.isEmpty())) {
                httpCacheIsValid = true;
            }
        }

        try {
            // This runs before parsing, so a retried request is logged as a success even if
            // parsing then fails.
            logSuccessIfRetry(response, mUrl);

            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);

            if (httpCacheIsValid) {  // cached data is still valid, deliver the headers without a body
                // A null body means the cached data is still current; stringToInstance turns it
                // into a null payload.
                return Response.success(new ServerResponse<>(response.headers, null), entry);
            }
            final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new ServerResponse<>(response.headers, jsonString), entry);
        } catch (Exception e) {
            // Wraps any failure in the try block as a ParseError with a message made of the
            // exception message, the URL in brackets and the status code in parentheses; Locale.US
            // keeps the number formatting fixed.
            final String errorMessage = String.format(Locale.US, "%s [%s](%d)", e.getMessage(), this.mUrl, response.statusCode);
            final Exception newException = new Exception(errorMessage, e);
            mLogCallback.reportException(newException);
            return Response.error(new ParseError(newException));
        }
    }

    /**
     * Void gives null and String returns the raw text. Any other class is deserialized from JSON,
     * and a failure is logged and reported, with null returned instead of an exception. A null
     * response (cache still valid) also gives null.
     */
    private T stringToInstance(String response) {
        if (Void.class.equals(mClazz)) {
            return null;
        } else if (String.class.equals(mClazz)) {
            return (T) response;
        } else if (response != null) {
            T object = null;
            try {
                object = mSerializationProvider.fromJson(response, mClazz);
            } catch (Exception e) {
                mLogCallback.logError(e.getMessage(), "stringToInstance", ImmutableMap.of("response", response));
                mLogCallback.reportException(e);
            }
            return object;
        } else {
            return null;
        }
    }

    /**
     * Static so the constructor's anonymous error listener can call it.
     */
    private static boolean shouldRetry(final HudlRequest requestConfig, final int originalMethod, final int code) {
        return requestConfig.getRetryPolicy().shouldRetry(originalMethod, code);
    }

    private void logSuccessIfRetry(NetworkResponse response, String url) {
        // The retry count is held by the config's RetryPolicy. A count above zero means this
        // response arrived after at least one retry, so a success event is logged with the final
        // status code.
        if (mRetryPolicy.getCurrentRetryCount() > 0) {
            logRetryData(mMethod, response.statusCode, url, mRequestId, mRetryPolicy, mLogCallback, true);
        }
    }

    private static void logRetryData(int method, int code, String url, String id,
                                     RetryPolicy retryPolicy, LogCallback logCallback, boolean success) {
        // HashMap accepts null id or URL values, unlike the ImmutableMap used for server errors.
        final Map<String, Object> params = new HashMap<>();
        params.put(KEY_HTTP_METHOD, NetworkUtil.getFriendlyMethodName(method));
        params.put(KEY_STATUS_CODE, code);
        params.put(KEY_RETRY_COUNT, retryPolicy.getCurrentRetryCount());
        params.put(KEY_RETRY_DELAY_MS, retryPolicy.getRetryDelay());
        params.put(KEY_RETRY_SUCCESS, success);
        params.put(KEY_URL, url);
        params.put(KEY_ID, id);

        logCallback.logUsage(FUNC_RETRY, OP_NETWORK, params);
    }

    private void setupVolleyRetryPolicy(int method) {
        // POST uses a fixed 30000 ms timeout; other methods take the timeout from the RetryPolicy.
        // Both set zero Volley retries and a zero backoff multiplier.
        if (method == Request.Method.POST) {
            // Volley's own retries are disabled; retries are driven by the RetryPolicy through the error listener
            setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
        } else {
            setRetryPolicy(new DefaultRetryPolicy(mRetryPolicy.getRequestTimeout(), 0, 0));
        }
    }

    /**
     * Headers are carried over unchanged; only the data is converted.
     */
    private ServerResponse<T> createResponse(ServerResponse<String> response) {
        return new ServerResponse<>(response.headers, stringToInstance(response.data));
    }

    /**
     * One part per map entry, written in the map's iteration order.
     */
    private void dataParse(DataOutputStream dataOutputStream, Map<String, DataPart> data) throws IOException {
        for (Map.Entry<String, DataPart> entry : data.entrySet()) {
            buildDataPart(dataOutputStream, entry.getValue(), entry.getKey());
        }
    }

    private void buildDataPart(DataOutputStream dataOutputStream, DataPart dataFile, String inputName) throws IOException {
        dataOutputStream.writeBytes(TWO_HYPHENS + boundary + LINE_END);
        // writeBytes keeps only the low byte of each char, so this line is encoded as UTF-8 to
        // keep non-ASCII field names and file names intact.
        dataOutputStream.write(("Content-Disposition: form-data; name=\"" +
                inputName + "\"; filename=\"" + dataFile.fileName + "\"" + LINE_END).getBytes("UTF-8"));
        // The Content-Type line is left out when the type is null or blank. The blank line that
        // follows separates the part headers from the content.
        if (dataFile.type != null && !dataFile.type.trim().isEmpty()) {
            dataOutputStream.writeBytes("Content-Type: " + dataFile.type + LINE_END);
        }
        dataOutputStream.writeBytes(LINE_END);

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(dataFile.content);
        int bytesAvailable = fileInputStream.available();

        // Content is copied in chunks of at most 1 MiB. For 2.5 MiB of content, the reads are 1
        // MiB, 1 MiB and 0.5 MiB; then available is 0, the read gives no bytes, and the loop ends.
        final int maxBufferSize = 1024 * 1024;
        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
        final byte[] buffer = new byte[bufferSize];

        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

        while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        }

        // The CRLF ends this part's content before the next delimiter or the closing one.
        dataOutputStream.writeBytes(LINE_END);
    }

    /**
     * Custom headers are added after User-Agent, so they can replace it; addHudlHeaders runs later
     * and overwrites any custom entries with the same keys.
     */
    private HashMap<String, String> createInitialRequestHeaders() {
        final HashMap<String, String> customHeaders = new HashMap<>();
        customHeaders.put("User-Agent", mUserAgent);
        if (mCustomHeaders != null) {
            customHeaders.putAll(mCustomHeaders);
        }
        return customHeaders;
    }

    /**
     * Posts the listener call to the UI thread once the background conversion is done.
     */
    private void deliverResponseOnMainThread(final ServerResponse<T> response) {
        mRunOnThread.runOnUi(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(response);
            }
        });
    }
}
