/*
 * Gives the top-level request categories, from manifests and segments to content protection.
 */
package com.valsafen.android.api.network.http

enum class RequestType {
    UNKNOWN,
    MANIFEST,
    SEGMENT,
    PRELOAD_HINT,
    CONTENT_PROTECTION,
}
