/*
 * Volley POST request that uploads one PNG image as a multipart/form-data body and parses the JSON
 * reply into an ImageUploadDto. The constructor fixes the headers and one boundary string. getBody
 * and getBodyContentType both use that boundary, so the body and the Content-Type header agree.
 * The result of parseNetworkResponse reaches deliverResponse or deliverError, which hand it to the
 * listeners given at construction.
 */
package com.elritec.library.api.rest.requests;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elritec.base.di.Injections;
import com.elritec.base.models.reeleditor.server.v2.ImageUploadDto;
import com.elritec.base.utilities.Lazy;
import com.elritec.base.utilities.StringUtils;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.SerializationProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func0;

public class ImageUploadMultipartRequest extends Request<ImageUploadDto> {

    private static final Class<ImageUploadDto> RESPONSE_CLASS = ImageUploadDto.class;
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * Filled in the constructor with the current epoch milliseconds, giving "Boundary+" followed
     * by that number.
     */
    private static final String BOUNDARY = "Boundary+%d";
    private static final String CONTENT_DESCRIPTION = "Content-Disposition: form-data; name=\"file\";filename=\"%s\"%s";
    private static final String CONTENT_TYPE = "multipart/form-data; boundary=%s";
    private static final String CONTENT_TYPE_IMAGE_PNG = "Content-Type: image/png";
    /**
     * Largest chunk that encodeBody copies from the image bytes on each pass of its loop.
     */
    private static final int MAX_BUFFER_SIZE = 1024 * 1024; //1MB

    private final Response.Listener<ImageUploadDto> mListener;
    private final Response.ErrorListener mErrorListener;
    private final String mFileName;
    private final Map<String, String> mHeaders;
    private final String mBoundary;
    private final Lazy<byte[]> mMultipartBody;

    public ImageUploadMultipartRequest(String url, String authToken, String fileName, final byte[] bitmap, Response.Listener<ImageUploadDto> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mFileName = fileName;
        mListener = listener;
        mErrorListener = errorListener;
        // Encoding of the body is handed to a Lazy, so it is produced through getBody rather than
        // in the constructor.
        mMultipartBody = new Lazy<>(new Func0<byte[]>() {
            @Override
            public byte[] call() {
                return encodeBody(bitmap);
            }
        });
        mHeaders = new HashMap<>();
        // Fixed per request: the auth token, the client user agent, and device details read from
        // Build at construction.
        mHeaders.put("hudl-authtoken", authToken);
        mHeaders.put("User-Agent", Injections.get(HttpClient.class).getUserAgent());
        mHeaders.put("hudl-os-version", Build.VERSION.RELEASE);
        mHeaders.put("hudl-device-make", Build.MANUFACTURER);
        mHeaders.put("hudl-device-model", Build.MODEL);
        mBoundary = StringUtils.defaultFormat(BOUNDARY, System.currentTimeMillis());

    }

    private void closeSafe(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Builds one part: the opening boundary, a disposition line with the file name, the PNG
     * content type, a blank line, the raw image bytes, CRLF, then the closing boundary with
     * trailing hyphens. For file name a.png, the disposition line reads Content-Disposition:
     * form-data; name="file";filename="a.png".
     */
    private byte[] encodeBody(byte[] bitmapBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeBytes(TWO_HYPHENS + mBoundary + LINE_END);
            // Written as UTF-8 bytes because writeBytes keeps only the low byte of each char,
            // which would garble a non-ASCII file name.
            dos.write(StringUtils.defaultFormat(CONTENT_DESCRIPTION, mFileName, LINE_END).getBytes("UTF-8"));
            dos.writeBytes(CONTENT_TYPE_IMAGE_PNG + LINE_END);
            dos.writeBytes(LINE_END);

            ByteArrayInputStream bais = new ByteArrayInputStream(bitmapBytes);
            // For a 2.5 MiB image, the loop copies 1 MiB, 1 MiB, then 0.5 MiB. Once available()
            // reaches 0, the read asks for 0 bytes, returns 0, and ends the loop. An empty array
            // writes no image bytes but still produces both boundaries.
            int bufferSize = Math.min(bais.available(), MAX_BUFFER_SIZE);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = bais.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bufferSize = Math.min(bais.available(), MAX_BUFFER_SIZE);
                bytesRead = bais.read(buffer, 0, bufferSize);
            }

            dos.writeBytes(LINE_END);

            dos.writeBytes(TWO_HYPHENS + mBoundary + TWO_HYPHENS + LINE_END);
            return baos.toByteArray();
        } catch (IOException e) {
            // Converted to an unchecked exception because the Func0 that calls encodeBody cannot
            // throw checked ones.
            throw new IllegalArgumentException("Failed to parse request body");
        } finally {
            closeSafe(dos);
            closeSafe(baos);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        mErrorListener.onErrorResponse(error);
    }

    @Override
    public void deliverResponse(ImageUploadDto response) {
        mListener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        return mMultipartBody.get();
    }

    @Override
    public String getBodyContentType() {
        // Must use the same mBoundary as the body, or the server cannot split the parts.
        return StringUtils.defaultFormat(CONTENT_TYPE, mBoundary);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public Response<ImageUploadDto> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the reply with the charset from its Content-Type header, then maps the JSON
            // through the injected SerializationProvider.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            ImageUploadDto data = Injections.get(SerializationProvider.class).fromJson(json, RESPONSE_CLASS);

            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, including a bad charset or bad JSON, becomes a ParseError, which Volley
            // routes to deliverError.
            return Response.error(new ParseError(e));
        }
    }

}
