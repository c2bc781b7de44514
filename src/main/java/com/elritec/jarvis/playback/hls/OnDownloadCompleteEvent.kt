/*
 * Carries a finished download's manifest URL and local path, and turns them into a React Native
 * map for the completion event.
 */
package com.elritec.jarvis.playback.hls

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

data class OnDownloadCompleteEvent(
    val manifestURL: String,
    val localPath: String
) {
    fun toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        map.putString("manifestURL", manifestURL)
        map.putString("localPath", localPath)
        return map
    }
}
