/*
 * Lets the app follow player state changes and video size changes, receiving width, height and
 * pixel ratio.
 */
package com.elritec.playback.core.callbacks;

public interface PlaybackCallback {
    public static enum PlaybackState {
        PAUSED,
        PLAYING,
        ENDED,
        IDLE,
        PREPARING,
        BUFFERING;
    }

    void onPlayerStatusUpdate(PlaybackState status);

    void onVideoSizeChanged(int width, int height, float pixelRatio);
}
