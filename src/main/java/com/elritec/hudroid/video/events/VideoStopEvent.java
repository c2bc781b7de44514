/*
 * Signals that playback stopped in the VideoPlayerView it carries.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoStopEvent extends BaseVideoEvent {

    public VideoStopEvent(VideoPlayerView videoView) {
        super(videoView);
    }
}
