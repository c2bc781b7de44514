/*
 * Gives finer request categories: initialization segments, plus license, certificate and key
 * fetches for several DRM systems.
 */
package com.valsafen.android.api.network.http

enum class RequestSubType {
    UNKNOWN,
    INITIALIZATION_SEGMENT,
    FAIRPLAY_LICENSE,
    FAIRPLAY_CERTIFICATE,
    WIDEVINE_LICENSE,
    WIDEVINE_CERTIFICATE,
    PLAYREADY_LICENSE,
    CLEARKEY_LICENSE,
    AES128_KEY,
}
