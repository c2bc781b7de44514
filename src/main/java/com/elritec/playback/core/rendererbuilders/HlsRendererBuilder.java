/*
 * Creates a fresh AsyncHlsRendererBuilder for each buildRenderers call and forwards cancel, audio
 * renderer and playback-rate calls to whichever builder is current. After cancel the reference is
 * cleared, so the accessors return null or 1 and setPlaybackRate does nothing until renderers are
 * built again.
 */
package com.elritec.playback.core.rendererbuilders;

import android.content.Context;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.elritec.playback.core.players.HudlExoPlayer;

/**
 * A renderer builder for HLS streams. Playlist loading and renderer creation are delegated to
 * an {@link AsyncHlsRendererBuilder}.
 */
public class HlsRendererBuilder implements RendererBuilder {
    //region Properties
    private final Context mContext;
    private final String mUserAgent;
    private final String mUrl;
    private final String mAuthToken;
    private AsyncHlsRendererBuilder mCurrentAsyncBuilder;
    //endregion

    //region Methods
    public HlsRendererBuilder(Context context, String userAgent, String authToken, String url) {
        mContext = context;
        mUserAgent = userAgent;
        mUrl = url;
        mAuthToken = authToken;
    }

    @Override
    public void buildRenderers(HudlExoPlayer player) {
        // Loading starts with init; the renderers reach the player later, through the async
        // builder's playlist callback.
        mCurrentAsyncBuilder = new AsyncHlsRendererBuilder(mContext, mUserAgent, mUrl, mAuthToken, player);
        mCurrentAsyncBuilder.init();
    }

    @Override
    public void cancel() {
        if (mCurrentAsyncBuilder != null) {
            // Canceling before the reference is dropped keeps a late playlist result from reaching
            // the player.
            mCurrentAsyncBuilder.cancel();
            mCurrentAsyncBuilder = null;
        }
    }

    @Override
    public MediaCodecTrackRenderer getAudioRenderer() {
        return mCurrentAsyncBuilder != null ? mCurrentAsyncBuilder.getAudioRenderer() : null;
    }

    @Override
    public float getPlaybackRate() {
        return mCurrentAsyncBuilder != null ? mCurrentAsyncBuilder.getPlaybackRate() : 1f;
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        if (mCurrentAsyncBuilder != null) mCurrentAsyncBuilder.setPlaybackRate(playbackRate);
    }

    //endregion
}
