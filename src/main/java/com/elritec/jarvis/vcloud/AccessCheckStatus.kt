/*
 * Holds the result of an authorization check and converts it to a React Native map for the
 * JavaScript side.
 */
package com.elritec.jarvis.vcloud

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

internal data class AccessCheckStatus(
    val isAuthorized: Boolean,
    val errorCode: Int? = null,
    val message: String? = null,
    val broadcastID: Long? = null
) {
    fun toWritableMap(): WritableMap =
        Arguments.createMap().apply {
            putBoolean("isAuthorized", isAuthorized)
            putString("message", message)
            // The error code key is left out when null, while a null message is still written.
            errorCode?.let { putInt("errorCode", it) }
            // The Long is sent as a double, so ids above 2^53 lose precision.
            broadcastID?.let { putDouble("broadcastID", it.toDouble()) }
        }
}
