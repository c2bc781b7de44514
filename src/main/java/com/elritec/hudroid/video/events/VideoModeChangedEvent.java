package com.elritec.hudroid.video.events;

import com.elritec.hudroid.highlights.VideoMode;

/**
 * Sent when the video mode is changed.
 */
public class VideoModeChangedEvent {
    public final VideoMode mode;
    /**
     * fromMode holds the mode that was active before the change.
     */
    public final VideoMode fromMode;

    public VideoModeChangedEvent(VideoMode mode, VideoMode fromMode) {
        this.mode = mode;
        this.fromMode = fromMode;
    }
}
