package com.elritec.playback.core.eventlisteners;

import com.elritec.playback.core.players.BasePlayer;

/**
 * Manages the different event listeners used by the exo player library.  Each player can decide
 * if/when they want to log different event types for the most useful data.
 */
public class ListenerManager {

    private HlsEventListener mHlsEventListener;
    private MediaCodecAudioListener mMediaCodecAudioListener;
    private MediaCodecVideoListener mMediaCodecVideoListener;
    private PlaybackListener mPlaybackListener;

    /**
     * All four listeners share one player and read its CallbackManager at event time, so callbacks
     * may be set after construction.
     */
    public ListenerManager(BasePlayer player) {
        mHlsEventListener = new HlsEventListener(player);
        mMediaCodecVideoListener = new MediaCodecVideoListener(player);
        mMediaCodecAudioListener = new MediaCodecAudioListener(player);
        mPlaybackListener = new PlaybackListener(player);
    }

    /**
     * Only the playback listener has a cleanup step. The others are left as they are.
     */
    public void cleanup() {
        if(mPlaybackListener != null) {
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
