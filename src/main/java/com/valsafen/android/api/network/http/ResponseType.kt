/*
 * Lists the response body formats a request can ask for, plus UNKNOWN.
 */
package com.valsafen.android.api.network.http

enum class ResponseType {
    UNKNOWN,
    ARRAY_BUFFER,
    JSON,
    STREAM,
    TEXT,
}
