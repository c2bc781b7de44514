/*
 * Signals that playback completed in the VideoPlayerView it carries.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoCompletionEvent extends BaseVideoEvent {

    public VideoCompletionEvent(VideoPlayerView videoView) {
        super(videoView);
    }
}
