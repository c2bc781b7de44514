/*
 * Reports playback failures to the app as one of five coarse error kinds, without passing the
 * underlying exception.
 */
package com.elritec.playback.core.callbacks;

public interface ErrorCallback {
    public static enum ErrorType {
        PLAYER_ERROR,
        HLS_ERROR,
        DECODER_ERROR,
        AUDIO_ERROR,
        CRYPTO_ERROR;
    }

    void onPlaybackError(ErrorType errorType);
}
