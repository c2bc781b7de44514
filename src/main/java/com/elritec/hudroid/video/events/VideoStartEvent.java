/*
 * Signals that playback started in the VideoPlayerView it carries.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoStartEvent extends BaseVideoEvent {

    public VideoStartEvent(VideoPlayerView videoView) {
        super(videoView);
    }
}
