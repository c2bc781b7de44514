package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

/**
 * Notify listeners that media player has started loading media source.
 */
public class VideoLoadingStartedEvent extends BaseVideoEvent {

    /**
     * Carries only the view; no source or progress is attached.
     */
    public VideoLoadingStartedEvent(VideoPlayerView videoView) {
        super(videoView);
    }
}
