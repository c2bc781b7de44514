/*
 * Reports a buffering percentage for one VideoPlayerView; the int is stored as given, with no
 * range check.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoBufferingUpdateEvent extends BaseVideoEvent {

    public final int percent;

    public VideoBufferingUpdateEvent(VideoPlayerView videoView, int percent) {
        super(videoView);
        this.percent = percent;
    }
}
