/*
 * Signals that a seek finished in a VideoPlayerView, carrying the position where the seek ended.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoSeekCompleteEvent extends BaseVideoEvent {

    public final int position;

    public VideoSeekCompleteEvent(VideoPlayerView videoView, int position) {
        super(videoView);
        this.position = position;
    }
}
