/*
 * Wraps the manifest URL of a failed download as a React Native map with a single manifestURL key.
 */
package com.elritec.jarvis.playback.hls

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

data class OnDownloadErrorEvent(
    val manifestURL: String
) {
    fun toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        map.putString("manifestURL", manifestURL)
        return map
    }
}
