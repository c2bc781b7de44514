/*
 * Signals that a VideoPlayerView entered seek mode, carrying the position at the moment seeking
 * began.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoSeekModeStartedEvent extends BaseVideoEvent {

    public final int position;

    public VideoSeekModeStartedEvent(VideoPlayerView videoView, int position) {
        super(videoView);
        this.position = position;
    }
}
