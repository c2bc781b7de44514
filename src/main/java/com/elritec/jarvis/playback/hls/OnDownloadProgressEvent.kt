/*
 * Holds a manifest URL and its percent complete, and writes both into a React Native map, with
 * percentComplete stored as a double.
 */
package com.elritec.jarvis.playback.hls

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

data class OnDownloadProgressEvent(
    val manifestURL: String,
    val percentComplete: Double,
) {
    fun toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        map.putString("manifestURL", manifestURL)
        map.putDouble("percentComplete", percentComplete)
        return map
    }
}
