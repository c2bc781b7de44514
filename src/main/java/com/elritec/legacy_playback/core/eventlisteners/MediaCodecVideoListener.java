/*
 * Forwards video renderer events to the registered callbacks and logs them. Crypto and decoder
 * setup failures become CRYPTO_ERROR and DECODER_ERROR on the error callback before being logged
 * with the exception message; dropped frames go to the information callback, and size changes to
 * the playback callback without the rotation value. Each callback is used only when its has check
 * passes, so an event with nothing registered is just logged.
 */
package com.elritec.legacy_playback.core.eventlisteners;

import android.media.MediaCodec;
import android.view.Surface;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.callbacks.InformationalCallback;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.players.BasePlayer;

/**
 * Listens to the MediaCodecVideoTrackRenderer and drives information back to the Android API
 */
public class MediaCodecVideoListener implements MediaCodecVideoTrackRenderer.EventListener {

    /**
     * Source of the callback manager, read again on every event, and of the error logger.
     */
    private BasePlayer mPlayer;

    public MediaCodecVideoListener(BasePlayer videoPlayer) {
        mPlayer = videoPlayer;
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.CRYPTO_ERROR);
        }
        mPlayer.getLogger().E(
                MediaCodecVideoListener.class,
                "onCryptoError()",
                "Cryptography Failed:" + e.getMessage());
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.DECODER_ERROR);
        }
        mPlayer.getLogger().E(
                MediaCodecVideoListener.class, 
                "onDecoderInitializationError()",
                "Video Decoder Failed:" + e.getMessage());
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        // Startup timing goes to the static logger only.
        Logger.I(MediaCodecVideoListener.class,
                "onDecoderInitialized()",
                "decoderName=" + decoderName + " initializationDuration=" + initializationDurationMs+
                        " elapsedRealTime=" + elapsedRealtimeMs);
    }

    @Override
    public void onDrawnToSurface(Surface surface) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // The dropped count is widened to the long message value, so 12 frames arrive as 12L;
        // elapsedMs reaches only the log.
        if (mPlayer.getCallbackManager().hasInformationCallback()) {
            mPlayer.getCallbackManager().getInformationCallback().onInformationUpdate(InformationalCallback.InfoType.DROPPED_FRAMES, count);
        }
        Logger.I(MediaCodecVideoListener.class, "onDroppedFrames()", "framesDropped=" + count + " overPeriod=" + elapsedMs);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // unappliedRotationDegrees is dropped: the playback callback receives width, height and
        // pixel ratio only, and the log leaves rotation out too.
        if (mPlayer.getCallbackManager().hasPlayerCallback()) {
            mPlayer.getCallbackManager().getPlaybackCallback().onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
        Logger.I(MediaCodecVideoListener.class,
                "onVideoSizeChanged()",
                "width=" + width + " height=" + height + " pixelWidthHeightRatio=" + pixelWidthHeightRatio);
    }
}
