package com.elritec.hudroid.video.interfaces;

import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.interfaces.OnBackPressedListener;
import com.elritec.hudroid.core.interfaces.OnKeyDownListener;

import com.google.common.base.Optional;

/**
 * Also receives key-down and back-press events, so a player can handle them before its host does.
 */
public interface ClipPlayer extends OnKeyDownListener, OnBackPressedListener {

    /**
     * Start playback
     */
    void start();

    /**
     * Unlike startBufferingClip, this begins playback and also takes the team the clip is shown
     * for.
     */
    void startPlayingClip(Clip clip, ClipAngle angle, Optional team);
    /**
     * Start buffering, don't play
     */
    void startBufferingClip(Clip clip, ClipAngle angle);

    /**
     * Pause the player
     */
    void pause();

    /**
     * What's our current buffer percent?
     */
    int getClipBufferPercentage();

    /**
     * How much time have we buffered
     */
    long getClipBufferTime();
}
