/*
 * Describes a text track and converts it to a React Native map; a missing language is written as
 * an explicit null, so the key is always present.
 */
package com.elritec.jarvis.vcloud

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

data class TextTrack(
    val id: String,
    val isEnabled: Boolean,
    val displayName: String,
    val language: String?
) {
    fun toReadableMap(): ReadableMap =
        Arguments.createMap().apply {
            putString("id", id)
            putBoolean("isEnabled", isEnabled)
            putString("displayName", displayName)
            putString("language", language)
        }
}
