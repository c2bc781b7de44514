/*
 * Lists the media kinds a request can be tagged with, including UNKNOWN.
 */
package com.valsafen.android.api.network.http

enum class RequestMediaType {
    UNKNOWN,
    AUDIO,
    VIDEO,
    TEXT,
    IMAGE,
}
