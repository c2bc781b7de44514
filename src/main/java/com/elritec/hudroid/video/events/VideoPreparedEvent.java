/*
 * Signals that a VideoPlayerView finished preparing, and carries the media duration reported at
 * that point.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoPreparedEvent extends BaseVideoEvent {

    public final int duration;

    public VideoPreparedEvent(VideoPlayerView videoView, int duration) {
        super(videoView);
        this.duration = duration;
    }
}
