/*
 * A Volley POST request that uploads one image as a single multipart/form-data part and turns the
 * JSON reply into an ImageUploadDto. The constructor stores the listeners, fixes the auth and
 * device headers, and picks a boundary from the current time. encodeBody builds the part when
 * getBody asks mMultipartBody for it. getBodyContentType and encodeBody read the same final
 * mBoundary, which keeps the declared boundary identical to the one in the body.
 */
package com.elritec.hudroid.core.web;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elritec.hudroid.core.utilities.Lazy;
import com.elritec.hudroid.core.utilities.SerializationUtility;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.reeleditor.model.server.v2.ImageUploadDto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func0;

class ImageUploadMultipartRequest extends Request<ImageUploadDto> {

    private final static Class<ImageUploadDto> RESPONSE_CLASS = ImageUploadDto.class;

    /**
     * Size of each copy chunk: 1 MiB, which is 1048576 bytes.
     */
    private final static int MAX_BUFFER_SIZE = 1024 * 1024;
    private final static String LINE_END = "\r\n";
    private final static String TWO_HYPHENS = "--";
    /**
     * Formatted with a millisecond timestamp: 12345 gives "Boundary+12345" and a content type of
     * "multipart/form-data; boundary=Boundary+12345".
     */
    private final static String BOUNDARY = "Boundary+%d";
    private final static String CONTENT_TYPE_IMAGE_PNG = "Content-Type: image/png";
    private static final String CONTENT_TYPE = "multipart/form-data; boundary=%s";
    private static final String CONTENT_DESCRIPTION =
            "Content-Disposition: form-data; name=\"file\";filename=\"%s\"%s";

    private final String mBoundary;
    private final String mFileName;
    private final Map<String, String> mHeaders;
    private final Lazy<byte[]> mMultipartBody;
    private final Response.Listener<ImageUploadDto> mListener;
    private final Response.ErrorListener mErrorListener;

    public ImageUploadMultipartRequest(String url, String authToken, String filename,
                                       final byte[] multipartBody, Response.Listener<ImageUploadDto> listener,
                                       Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);

        mFileName = filename;
        mListener = listener;
        mErrorListener = errorListener;

        mMultipartBody = new Lazy<>(new Func0<byte[]>() {
            @Override
            public byte[] call() {
                // encodeBody reads mBoundary, which is assigned only at the end of this
                // constructor, so the body must not be encoded before then; the shown code
                // requests it from getBody.
                return encodeBody(multipartBody);
            }
        });
        mHeaders = new HashMap<>();
        mHeaders.put("hudl-authtoken", authToken);
        mHeaders.put("User-Agent", HudlHttpClient.getUserAgent());
        mHeaders.put("hudl-os-version", Build.VERSION.RELEASE);
        mHeaders.put("hudl-device-make", Build.MANUFACTURER);
        mHeaders.put("hudl-device-model", Build.MODEL);
        mBoundary = StringUtils.defaultFormat(BOUNDARY, System.currentTimeMillis());
    }

    private byte[] encodeBody(byte[] multipartBody) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(outputStream);
        try {
            dos.writeBytes(TWO_HYPHENS + mBoundary + LINE_END);
            // The disposition line goes through getBytes("UTF-8") because writeBytes keeps only
            // the low byte of each char, which would mangle non-ASCII filenames.
            dos.write(StringUtils.defaultFormat(CONTENT_DESCRIPTION, mFileName, LINE_END).getBytes("UTF-8"));
            dos.writeBytes(CONTENT_TYPE_IMAGE_PNG + LINE_END);
            // The blank line ends the part headers; the raw image bytes follow it.
            dos.writeBytes(LINE_END);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(multipartBody);
            int bytesAvailable = byteArrayInputStream.available();

            int bufferSize = Math.min(bytesAvailable, MAX_BUFFER_SIZE);

            byte[] buffer = new byte[bufferSize];

            // Copies in chunks of at most 1 MiB, so a 2.5 MiB image takes three reads. Once
            // available() is 0, a zero-length read returns 0 and ends the loop. An empty array
            // skips the loop and leaves only the headers and the closing boundary.
            int bytesRead = byteArrayInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = byteArrayInputStream.available();
                bufferSize = Math.min(bytesAvailable, MAX_BUFFER_SIZE);
                bytesRead = byteArrayInputStream.read(buffer, 0, bufferSize);
            }

            dos.writeBytes(LINE_END);
            // The closing delimiter is the boundary followed by two hyphens.
            dos.writeBytes(TWO_HYPHENS + mBoundary + TWO_HYPHENS + LINE_END);
            return outputStream.toByteArray();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so it reaches whoever calls getBody.
            throw new IllegalArgumentException("Failed to parse request body");
        } finally {
            // Both streams are closed even on failure, and closeSafe swallows anything that close
            // throws.
            closeSafe(dos);
            closeSafe(outputStream);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return StringUtils.defaultFormat(CONTENT_TYPE, mBoundary);
    }

    @Override
    public byte[] getBody() {
        return mMultipartBody.get();
    }

    private void closeSafe(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {}
        }
    }

    @Override
    protected Response<ImageUploadDto> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            ImageUploadDto upload = SerializationUtility.fromJson(jsonString, RESPONSE_CLASS);
            return Response.success(upload, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any decode or deserialization failure, including an unknown charset name, becomes a
            // ParseError on the error path.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ImageUploadDto response) {
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Calls the error listener stored by this class directly instead of the base
        // implementation.
        mErrorListener.onErrorResponse(error);
    }
}
