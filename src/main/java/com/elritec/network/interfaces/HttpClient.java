/*
 * Gives request builders the shared constants for MIME types, header names, the user-agent format,
 * auth status codes and the POST timeout. newRequest creates a typed request for an HttpMethod
 * value, path and response class, and setUserToken stores the token used for authentication.
 */
package com.elritec.network.interfaces;

public interface HttpClient {

    String MIME_TYPE_JSON = "application/json";
    /**
     * Ends in "boundary=", so the multipart boundary string must be appended to build the full
     * Content-Type value.
     */
    String MIME_TYPE_MULTIPART_UPLOAD = "multipart/form-data;boundary=";
    String MIME_TYPE_OCTET_STREAM = "application/octet-stream";
    String MIME_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded";

    String HEADER_HUDL_AUTHTOKEN = "hudl-authtoken";
    String HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";
    String HEADER_LAST_MODIFIED = "Last-Modified";
    String HEADER_IF_NONE_MATCH = "If-None-Match";
    String HEADER_ETAG = "ETag";
    String HEADER_USER_AGENT = "User-Agent";
    String HEADER_HUDL_DEVICE_MAKE = "hudl-device-make";
    String HEADER_HUDL_DEVICE_MODEL = "hudl-device-model";
    String HEADER_HUDL_OS_VERSION = "hudl-os-version";

    /**
     * Two values joined by a comma, filled through String.format-style substitution.
     */
    String USER_AGENT_FORMAT = "%s,%s";

     int FORBIDDEN = 403;
     int UNAUTHORIZED = 401;
     /**
      * Thirty seconds, well above RetryPolicy's 2500 ms default request timeout.
      */
     int POST_TIMEOUT_MS = 30000;

    <T> HudlRequest<T> newRequest( @HttpMethod int httpMethod, String urlPath, Class<T> responseClass );
    String getUserAgent();
    void setUserToken( String userToken );

}
