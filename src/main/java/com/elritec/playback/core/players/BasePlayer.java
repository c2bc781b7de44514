/*
 * Declares what a player implementation offers its callers: attaching and clearing an output
 * surface, preparing and driving playback, reporting position, duration and buffering, mute and
 * background handling, and release. It also exposes getters for the callback, listener, logger and
 * cache helpers the player owns.
 */
package com.elritec.playback.core.players;

import android.view.Surface;

import com.elritec.playback.core.cache.HudlCacheControl;
import com.elritec.playback.core.callbacks.CallbackManager;
import com.elritec.playback.core.eventlisteners.ListenerManager;
import com.elritec.playback.core.logging.Logger;

public interface BasePlayer {
    void setSurface(Surface surface);
    void clearSurface();

    void prepare();

    void play();
    void pause();
    boolean isPlaying();

    void seekTo(long position);

    void setPlaybackRate(float rate);

    void release();

    long getVideoPosition();
    long getVideoDuration();
    int getBufferedPercentage();
    long getBufferedPosition();

    void setMuted(boolean isMuted);
    boolean isMuted();
    void startMuted();

    void setBackgrounded(boolean isBackgrounded);

    CallbackManager getCallbackManager();
    ListenerManager getListenerManager();
    Logger getLogger();
    HudlCacheControl getCacheControl();
}
