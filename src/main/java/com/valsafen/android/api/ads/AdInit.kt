/*
 * Mutable ad settings whose fields all default to null. @JvmOverloads gives Java callers
 * constructors that take any leading run of arguments.
 */
package com.valsafen.android.api.ads

data class AdInit @JvmOverloads constructor(
    var type: String? = null,
    var timeOffset: Int? = null,
    var skipOffset: Int? = null,
    var id: String? = null,
    var duration: Int? = null,
    var clickThrough: String? = null,
    var resourceURI: String? = null,
    var mediaFiles: List<MediaFile>? = null,
    var customData: Any? = null
)
