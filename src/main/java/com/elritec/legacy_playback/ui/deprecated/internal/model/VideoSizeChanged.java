package com.elritec.legacy_playback.ui.deprecated.internal.model;

/**
 * Size of the video frame as the player reports it; pixelWidthAspectRatio is the width:height
 * ratio of one pixel.
 */
public class VideoSizeChanged {
    public final int width;
    public final int height;
    public final float pixelWidthAspectRatio;

    public VideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthAspectRatio = pixelWidthAspectRatio;
    }
}
