package com.elritec.legacy_playback.core.callbacks;

/**
 * Allows us to push the playback information up to the attached
 * MediaController within the Core Presentation Android Module
 */
public interface PlaybackCallback {

    /**
     * Possible states we expect to receive from the exoplayer
     */
    enum PlaybackState {
        /**
         * These are pushed through onPlayerStatusUpdate. Video size arrives separately through
         * onVideoSizeChanged, which has no rotation argument, so the renderer's unapplied rotation
         * never reaches the view.
         */
        PAUSED,
        PLAYING,
        ENDED,
        IDLE,
        PREPARING,
        BUFFERING
    }

    /**
     * Can take an update from the current playback state and update the
     * UI for real time feedback
     *
     * @param state Current playback state
     */
    void onPlayerStatusUpdate(PlaybackState state);

    /**
     * Called to report the video size and pixel aspect ratio.
     *
     * @param width               The video width in pixels.
     * @param height              The video height in pixels.
     * @param pixelWidthHeightRatio The width to height ratio of each pixel. For the normal case
     *                            of square pixels this will be equal to 1.0. Different values are
     *                            indicative of anamorphic content.
     */
    void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);

}
