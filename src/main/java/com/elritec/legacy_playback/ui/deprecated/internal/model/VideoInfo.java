/*
 * Holds a video's path and duration in milliseconds; the setter clamps negative durations to 0.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.model;

public class VideoInfo {
    private String videoPath;
    private long videoDuration;

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoDuration(long milliseconds) {
        // For example, -1 is stored as 0; 0 and positive values are stored unchanged.
        if (milliseconds < 0) {
            this.videoDuration = 0;
        }
        else {
            this.videoDuration = milliseconds;
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
