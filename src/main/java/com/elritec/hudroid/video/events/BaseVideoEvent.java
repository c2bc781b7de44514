/*
 * Base for player events; it tags each one with the VideoPlayerView it concerns, so listeners can
 * tell players apart.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class BaseVideoEvent {

    public final VideoPlayerView videoView;

    public BaseVideoEvent(VideoPlayerView videoView) {
        this.videoView = videoView;
    }
}
