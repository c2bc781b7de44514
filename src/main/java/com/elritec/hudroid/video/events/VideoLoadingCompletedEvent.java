package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

/**
 * Notify listeners that media player has finished loading media source.
 */
public class VideoLoadingCompletedEvent extends BaseVideoEvent {

    /**
     * Carries only the view; the loaded source itself is not included.
     */
    public VideoLoadingCompletedEvent(VideoPlayerView videoView) {
        super(videoView);
    }
}
