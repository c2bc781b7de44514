/*
 * Describes a failed request by message, HTTP status code and optional exception.
 */
package com.elritec.network.interfaces;

public interface NetworkError {

    /**
     * Zero means no HTTP status code is known.
     */
    int STATUS_CODE_UNKNOWN = 0;

    String getMessage();
    int getNetworkStatusCode();
    Throwable getException();

}
