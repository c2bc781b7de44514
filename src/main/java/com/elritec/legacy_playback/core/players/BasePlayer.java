/*
 * Defines the common player contract: transport controls (play, pause, seek, rate), surface and
 * mute state, the prepare, release and backgrounding lifecycle, and position and buffering
 * queries. It also exposes the cache control, callback manager, listener manager and logger that
 * go with each player.
 */
package com.elritec.legacy_playback.core.players;

import android.view.Surface;

import com.elritec.legacy_playback.core.cache.HudlCacheControl;
import com.elritec.legacy_playback.core.callbacks.CallbackManager;
import com.elritec.legacy_playback.core.eventlisteners.ListenerManager;
import com.elritec.legacy_playback.core.logging.Logger;

public interface BasePlayer {
    void clearSurface();
    void pause();
    void play();
    void prepare();
    void release();
    void seekTo(long positionMs);
    void setBackgrounded(boolean backgrounded);
    void setMuted(boolean muted);
    void setPlaybackRate(float rate);
    void setSurface(Surface surface);
    void startMuted();

    int getBufferedPercentage();
    long getBufferedPosition();
    HudlCacheControl getCacheControl();
    CallbackManager getCallbackManager();
    ListenerManager getListenerManager();
    Logger getLogger();
    long getVideoDuration();
    long getVideoPosition();

    boolean isMuted();
    boolean isPlaying();
}
