/*
 * Signals the end of seek mode with the final position and whether playback was running, so a
 * listener can decide whether to resume.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoSeekModeStoppedEvent extends BaseVideoEvent {

    public final int position;
    public final boolean wasPlaying;

    public VideoSeekModeStoppedEvent(VideoPlayerView videoView, int position, boolean wasPlaying) {
        super(videoView);
        this.position = position;
        this.wasPlaying = wasPlaying;
    }
}
