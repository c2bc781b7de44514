package com.elritec.legacy_playback.core.rendererbuilders;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.elritec.legacy_playback.core.players.HudlExoPlayer;

/**
 * A builder for {@link com.google.android.exoplayer.TrackRenderer} instances for a player.
 */
public interface RendererBuilder {

  /**
   * Builds {@link com.google.android.exoplayer.TrackRenderer} instances for the player.
   *
   * @param player The player for which renderers are being built.
   */
  void buildRenderers(HudlExoPlayer player);

  /**
   * Stops a pending build; implementations with a synchronous build may do nothing.
   */
  void cancel();

  /**
   * May be null when no audio renderer was built.
   */
  MediaCodecTrackRenderer getAudioRenderer ();

  /**
   * The implementations here return 1.0 when no renderer controls speed.
   */
  float getPlaybackRate();

  void setPlaybackRate(float playbackRate);
}
