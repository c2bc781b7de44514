/*
 * Signals a retry in a VideoPlayerView, carrying the same error type and extra code pair that the
 * numeric form of VideoErrorEvent holds.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoRetryEvent extends BaseVideoEvent {
    public final int errorType;
    public final int extraCode;

    public VideoRetryEvent(VideoPlayerView videoView, int errorType, int extraCode) {
        super(videoView);
        this.errorType = errorType;
        this.extraCode = extraCode;
    }
}
