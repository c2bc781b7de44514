package com.elritec.playback.core.rendererbuilders;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.elritec.playback.core.players.HudlExoPlayer;

/**
 * An interface for building renderers to be used with a {@link HudlExoPlayer}.
 */
public interface RendererBuilder {

    public void buildRenderers(HudlExoPlayer player);
    public void cancel();

    /**
     * May return null: before renderers are built, or when an MP4 plays muted.
     */
    public MediaCodecTrackRenderer getAudioRenderer();
    public float getPlaybackRate();
    public void setPlaybackRate(float speed);
}
