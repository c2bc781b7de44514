package com.elritec.playback.core.eventlisteners;

import android.media.MediaCodec;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.logging.Logger;
import com.elritec.playback.core.players.BasePlayer;

import e.l.b.c.m_2;

/**
 * Each error is passed to the app's ErrorCallback if one is set, and is always logged. The same
 * pattern holds in every handler below.
 */
public class MediaCodecAudioListener implements m_2 {

    private BasePlayer mPlayer;

    public MediaCodecAudioListener(BasePlayer player) {
        mPlayer = player;
    }

    /**
     * Invoked on an exception related to the {@link android.media.AudioTrack} being created.
     */
    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        // The callback is notified before logging, so a throwing callback prevents the log entry.
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.AUDIO_ERROR);
        }
        mPlayer.getLogger().E(MediaCodecAudioListener.class, "onAudioTrackInitializationError()", "Audio track failed:" + e.getMessage());
    }

    /**
     *  Invoked when the {@link android.media.AudioTrack} underruns.
     *
     * @param bufferSize How big the buffer was to write to
     * @param bufferSizeInMillis The buffer size in ms
     * @param elapsedSinceLastFeedInMillis How long was it between this call and the last write?
     */
    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeInMillis, long elapsedSinceLastFeedInMillis) {
        // Logged as an error, but no callback fires, so the app is never told about underruns.
        mPlayer.getLogger()
                .E(MediaCodecAudioListener.class, "onAudioTrackUnderrun()", "Audio track underrun bufSize:" + bufferSize +
                        " bufSizeMs:" + bufferSizeInMillis + " elapsed:" + elapsedSinceLastFeedInMillis);
    }

    /**
     * Invoked when writing to the buffer fails.
     *
     * @param e error related to writing to the buffer
     */
    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.AUDIO_ERROR);
        }
        mPlayer.getLogger().E(MediaCodecAudioListener.class, "onAudioTrackWriteError()", "Audio track write failed:" + e.getMessage());
    }

    /**
     * Invoked when a crypto error occurs during decoding.
     */
    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        // The video listener reports CRYPTO_ERROR and DECODER_ERROR too, so the type alone does
        // not say whether audio or video failed.
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.CRYPTO_ERROR);
        }
        mPlayer.getLogger().E(MediaCodecAudioListener.class, "onCryptoError()", "Cryptography failed:" + e.getMessage());
    }

    /**
     *  Invoked when a decoder fails to initialize.
     */
    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.DECODER_ERROR);
        }
        mPlayer.getLogger().E(MediaCodecAudioListener.class, "onDecoderInitializationError()", "Audio decoder failed:" + e.getMessage());
    }

    /**
     *  Invoked when a decoder is successfully initialized.
     *
     * @param decoderName The decoder that was initialized.
     * @param elapsedRealtimeMs {@link android.os.SystemClock#elapsedRealtime()} when initialization finished.
     * @param initializationDurationMs The time taken to initialize the decoder in ms.
     */
    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        // This goes through the static Logger, not the player's getLogger() used for errors.
        Logger.I(MediaCodecAudioListener.class, "onDecoderInitialized()", "decoderName=" + decoderName +
                " initializationDuration=" + initializationDurationMs + " elapsedRealTime=" + elapsedRealtimeMs);
    }
}
