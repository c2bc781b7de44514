/*
 * Wraps the asynchronous HLS builder behind the RendererBuilder interface. Each buildRenderers
 * call creates a fresh AsyncHlsRendererBuilder for the given player, starts its playlist fetch and
 * keeps it as the current builder. cancel() cancels and drops the current builder. After that, as
 * before any build, the audio renderer is null, the rate reads 1.0 and rate changes are ignored.
 */
package com.elritec.legacy_playback.core.rendererbuilders;

import android.content.Context;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.elritec.legacy_playback.core.players.HudlExoPlayer;

/**
 * The rate and audio-renderer calls all delegate to the current asynchronous builder.
 */
public class HlsRendererBuilder implements RendererBuilder {

    private final Context mContext;
    private final String mUserAgent;
    private final String mUrl;
    private final String mAuthToken;
    private AsyncHlsRendererBuilder mCurrentAsyncBuilder;

    /**
     * The auth token comes before the URL here, but the asynchronous builder takes the URL first;
     * the constructor call below swaps them back.
     */
    public HlsRendererBuilder(Context context, String userAgent, String authToken, String url) {
        mContext = context;
        mUserAgent = userAgent;
        mUrl = url;
        mAuthToken = authToken;
    }

    @Override
    public void buildRenderers(HudlExoPlayer player) {
        mCurrentAsyncBuilder = new AsyncHlsRendererBuilder(mContext, mUserAgent, mUrl, mAuthToken, player);
        mCurrentAsyncBuilder.init();
    }

    @Override
    public void cancel() {
        if(mCurrentAsyncBuilder != null) {
            mCurrentAsyncBuilder.cancel();
            mCurrentAsyncBuilder = null;
        }
    }

    @Override
    public MediaCodecTrackRenderer getAudioRenderer() {
        if(mCurrentAsyncBuilder == null) {
            return null;
        }
        return mCurrentAsyncBuilder.getAudioRenderer();
    }

    @Override
    public float getPlaybackRate() {
        if(mCurrentAsyncBuilder != null) {
            return mCurrentAsyncBuilder.getPlaybackRate();
        } else {
            return 1.0f;
        }
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        if(mCurrentAsyncBuilder != null) {
            mCurrentAsyncBuilder.setPlaybackRate(playbackRate);
        }
    }
}
