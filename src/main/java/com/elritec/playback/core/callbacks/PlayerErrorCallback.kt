package com.elritec.playback.core.callbacks

interface PlayerErrorCallback {
    /**
     * NetworkError is chosen only when the cause text contains "Unable to connect"; everything
     * else becomes UnknownError.
     */
    enum class ErrorState {
        NetworkError,
        UnknownError
    }

    /**
     * This callback contains information about the video player and it's state while it performs
     * an operation. Implementers of this interface could display an appropriate UI based on the
     * information in the parameters.
     *
     * @param errorState - One of the listed states in the ErrorState enum.
     * @param cause - An optional additional descriptor paired with an error state.
     */
    fun onError(errorState: ErrorState, cause: String?)
}
