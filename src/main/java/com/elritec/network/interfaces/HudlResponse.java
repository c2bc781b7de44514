/*
 * Carries the outcome of one request: the parsed body or a NetworkError, the response headers, the
 * request path, and flags for non-network failures and thread interruption.
 */
package com.elritec.network.interfaces;

import java.util.Map;

public interface HudlResponse<T> {

    T getResponse();
    NetworkError getError();
    Map<String, String> getHeaders();
    boolean isNonNetworkingError();
    boolean isThreadInterrupted();
    String getPath();


}
