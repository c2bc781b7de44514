package com.elritec.legacy_playback.core.callbacks;

/**
 * Allows us to push the video error information up to the attached
 * MediaController within the Core Presentation Android Module
 */
public interface ErrorCallback {

    /**
     * Possible errors that we could receive from the current video player.
     */
    enum ErrorType {
        /**
         * HLS_ERROR comes from HLS load errors. DECODER_ERROR, AUDIO_ERROR and CRYPTO_ERROR come
         * from the audio and video codec listeners.
         */
        PLAYER_ERROR,
        HLS_ERROR,
        DECODER_ERROR,
        AUDIO_ERROR,
        CRYPTO_ERROR
    }

    /**
     * Can take an error message from the video player and update the
     * error screen UI for real time feedback
     *
     * @param errorType Type of Error received
     */
    void onPlaybackError(ErrorType errorType);
}
