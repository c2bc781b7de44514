/*
 * Reports player failures to a listener, classed as network or unknown errors.
 */
package com.elritec.legacy_playback.core.callbacks

interface PlayerErrorCallback {
    enum class ErrorState {
        NetworkError,
        UnknownError
    }

    fun onError(state: ErrorState, playerError: String?)
}
