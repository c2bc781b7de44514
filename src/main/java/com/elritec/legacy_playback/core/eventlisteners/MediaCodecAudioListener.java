/*
 * Reports audio renderer failures to the error callback and the player's logger. Track
 * initialization and write failures map to AUDIO_ERROR, crypto failures to CRYPTO_ERROR and
 * decoder setup failures to DECODER_ERROR; each notifies the callback only when one is registered,
 * then logs the exception message. Underruns are logged without a callback, and decoder startup is
 * logged at info level through the static logger.
 */
package com.elritec.legacy_playback.core.eventlisteners;

import android.media.MediaCodec;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.players.BasePlayer;

/**
 * Attached to the audio Renderers of Exoplayers and allows us to monitor the
 * status of the audio playback system
 */
public class MediaCodecAudioListener implements MediaCodecAudioTrackRenderer.EventListener {

    /**
     * Supplies the callback manager, read again on every event so a callback set or cleared later
     * takes effect, and the instance logger.
     */
    private BasePlayer mPlayer;

    public MediaCodecAudioListener(BasePlayer videoPlayer) {
        mPlayer = videoPlayer;
    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.AUDIO_ERROR);
        }
        mPlayer.getLogger().E(
                MediaCodecAudioListener.class, 
                "onAudioTrackInitializationError()",
                "Audio track failed:" + e.getMessage());
    }

    /**
     * An underrun goes through the error log but is not sent to the error callback, so the view
     * gets no notice of it.
     */
    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        mPlayer.getLogger().E(MediaCodecAudioListener.class,
                "onAudioTrackUnderrun()",
                "Audio track underrun bufSize:" + bufferSize + " bufSizeMs:" + bufferSizeMs + " elapsed:" + elapsedSinceLastFeedMs);
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        // Shares AUDIO_ERROR with initialization failures; only the log message tells them apart.
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.AUDIO_ERROR);
        }
        mPlayer.getLogger().E(
                MediaCodecAudioListener.class, 
                "onAudioTrackWriteError()",
                "Audio track write failed:" + e.getMessage());
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.CRYPTO_ERROR);
        }
        mPlayer.getLogger().E(
                MediaCodecAudioListener.class, 
                "onCryptoError()",
                "Cryptography failed:" + e.getMessage());
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        // The video listener sends this same DECODER_ERROR type, so only the log text shows that
        // the audio decoder failed.
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.DECODER_ERROR);
        }
        mPlayer.getLogger().E(
                MediaCodecAudioListener.class, 
                "onDecoderInitializationError()",
                "Audio decoder failed:" + e.getMessage());
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        // Logged through the static Logger at info level; no callback is notified.
        Logger.I(MediaCodecAudioListener.class, 
                "onDecoderInitialized()",
                "decoderName=" + decoderName + " initializationDuration=" + initializationDurationMs+
                        " elapsedRealTime=" + elapsedRealtimeMs);
    }

}
