package com.elritec.legacy_playback.core.eventlisteners;

import com.elritec.legacy_playback.core.players.BasePlayer;

/**
 * Wrapper to combine the multiple listeners functions that we need to monitor
 * for providing feedback and data up to the core Android Presentation Module.
 */
public class ListenerManager {

    private HlsEventListener mHlsEventListener;
    private MediaCodecAudioListener mMediaCodecAudioListener;
    private MediaCodecVideoListener mMediaCodecVideoListener;

    private PlaybackListener mPlaybackListener;

    /**
     * Creates exactly one listener of each kind, all bound to the same player. The getters return
     * these same instances every time.
     */
    public ListenerManager(BasePlayer player) {
        mHlsEventListener = new HlsEventListener(player);
        mMediaCodecVideoListener = new MediaCodecVideoListener(player);
        mMediaCodecAudioListener = new MediaCodecAudioListener(player);
        mPlaybackListener = new PlaybackListener(player);
    }

    /**
     * Cleanup any resources being held by the listeners.
     */
    public void cleanup() {
        // Only the playback listener has a cleanup step. The HLS and codec listeners hold nothing
        // here to release.
        if (null != mPlaybackListener) {
            mPlaybackListener.cleanup();
        }
    }

    public HlsEventListener getHlsEventListener() {
        return mHlsEventListener;
    }

    public MediaCodecAudioListener getMediaCodecAudioListener() {
        return mMediaCodecAudioListener;
    }

    public MediaCodecVideoListener getMediaCodecVideoListener() {
        return mMediaCodecVideoListener;
    }

    public PlaybackListener getPlaybackListener() {
        return mPlaybackListener;
    }
}
