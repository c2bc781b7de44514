package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

/**
 * Posted when one of the video instances updates its position.
 */
public class VideoPlaybackPositionUpdatedEvent extends BaseVideoEvent {

    /**
     * New position of the view in videoView; each view posts its own updates.
     */
    public final int position;

    public VideoPlaybackPositionUpdatedEvent(VideoPlayerView videoView, int position) {
        super(videoView);
        this.position = position;
    }
}
