// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }

    public final CodecCounters codecCounters = new CodecCounters();
    protected final SampleSource source;
    protected final Handler eventHandler;

    protected MediaCodecTrackRenderer(SampleSource source, Handler eventHandler) {
        this.source = source;
        this.eventHandler = eventHandler;
    }

    @Override
    protected long getDurationMs() {
        return source == null ? ExoPlayer.UNKNOWN_TIME : source.getDurationMs();
    }
}
