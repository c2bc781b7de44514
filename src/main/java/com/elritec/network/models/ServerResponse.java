/*
 * Pairs a response body of any type with its header map, both fixed once constructed.
 */
package com.elritec.network.models;

import java.util.Map;

public class ServerResponse<T> {

    public final Map<String, String> headers;
    public final T data;

    public ServerResponse(Map<String, String> headers, T data) {
        this.headers = headers;
        this.data = data;
    }

}
