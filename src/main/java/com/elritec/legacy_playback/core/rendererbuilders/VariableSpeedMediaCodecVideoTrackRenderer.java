package com.elritec.legacy_playback.core.rendererbuilders;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;

/**
 * Video renderer used when the player runs without audio: the video itself carries the playback
 * rate (slow motion). The rate is 1.0 until set.
 */
public class VariableSpeedMediaCodecVideoTrackRenderer extends MediaCodecVideoTrackRenderer {

    private float mPlaybackRate = 1.0f;

    public VariableSpeedMediaCodecVideoTrackRenderer(Context context, SampleSource source,
            MediaCodecSelector mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler,
            EventListener eventListener, int maxDroppedFrameCountToNotify) {
        super(context, source, mediaCodecSelector, videoScalingMode, allowedJoiningTimeMs, eventHandler, eventListener,
                maxDroppedFrameCountToNotify);
    }

    public float getPlaybackRate() {
        return mPlaybackRate;
    }

    public void setPlaybackRate(float playbackRate) {
        mPlaybackRate = playbackRate;
    }
}
