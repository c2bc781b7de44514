package com.elritec.playback.core.eventlisteners;

import android.media.MediaCodec;
import android.view.Surface;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.callbacks.InformationalCallback;
import com.elritec.playback.core.logging.Logger;
import com.elritec.playback.core.players.BasePlayer;

import e.l.b.c.o_2;

/**
 * Mirrors MediaCodecAudioListener: error types go to the ErrorCallback when set, and messages
 * always go to the player's logger.
 */
public class MediaCodecVideoListener implements o_2.d_2 {

    private BasePlayer mPlayer;

    public MediaCodecVideoListener(BasePlayer player) {
        mPlayer = player;
    }

    /**
     * Invoked when a crypto error occurs during decoding.
     */
    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.CRYPTO_ERROR);
        }
        mPlayer.getLogger().E(MediaCodecVideoListener.class, "onCryptoError()", "Cryptography Failed:" + e.getMessage());
    }

    /**
     *  Invoked when a decoder fails to initialize.
     */
    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.DECODER_ERROR);
        }
        mPlayer.getLogger().E(MediaCodecVideoListener.class, "onDecoderInitializationError()", "Video Decoder Failed:" + e.getMessage());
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
        Logger.I(MediaCodecVideoListener.class, "onDecoderInitialized()", "decoderName=" + decoderName +
                " initializationDuration=" + initializationDurationMs + " elapsedRealTime=" + elapsedRealtimeMs);
    }

    /**
     * Invoked to report the number of frames dropped by the renderer.
     *
     * @param count           The number of dropped frames.
     * @param elapsedMs The duration in milliseconds over which the frames were dropped.
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // The count goes to the callback widened to long. elapsedMs is only logged, so the app
        // cannot tell a rate from the count alone.
        if(mPlayer.getCallbackManager().hasInformationCallback()) {
            mPlayer.getCallbackManager().getInformationCallback()
                    .onInformationUpdate(InformationalCallback.InfoType.DROPPED_FRAMES, count);
        }
        Logger.I(MediaCodecVideoListener.class, "onDroppedFrames()", "framesDropped=" + count +
                " overPeriod=" + elapsedMs);
    }

    /**
     * Nothing is reported for this event.
     */
    @Override
    public void onDrawnToSurface(Surface surface) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // unappliedRotationDegrees is not passed on. The callback gets width and height as
        // received, plus pixelWidthHeightRatio as pixelRatio.
        if(mPlayer.getCallbackManager().hasPlayerCallback()) {
            mPlayer.getCallbackManager().getPlaybackCallback().onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
        Logger.I(MediaCodecVideoListener.class, "onVideoSizeChanged()", "width=" + width + " height=" +
                height + " pixelWidthHeightRatio=" + pixelWidthHeightRatio);
    }
}
