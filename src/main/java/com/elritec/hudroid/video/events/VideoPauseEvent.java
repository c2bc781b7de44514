/*
 * Signals that playback paused in the VideoPlayerView it carries.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoPauseEvent extends BaseVideoEvent {

    public VideoPauseEvent(VideoPlayerView videoView) {
        super(videoView);
    }
}
