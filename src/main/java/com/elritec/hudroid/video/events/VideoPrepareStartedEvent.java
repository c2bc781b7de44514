/*
 * Signals that the VideoPlayerView it carries has started preparing its media.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoPrepareStartedEvent extends BaseVideoEvent {

    public VideoPrepareStartedEvent(VideoPlayerView videoView) {
        super(videoView);
    }
}
