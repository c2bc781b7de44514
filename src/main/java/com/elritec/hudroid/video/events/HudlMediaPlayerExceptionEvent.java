/*
 * Pairs a HudlMediaPlayer with the Throwable it raised, so a subscriber knows which player
 * instance failed and why.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.media.HudlMediaPlayer;

public class HudlMediaPlayerExceptionEvent {

    public HudlMediaPlayer hudlMediaPlayer;
    public Throwable throwable;

    public HudlMediaPlayerExceptionEvent(HudlMediaPlayer player, Throwable throwable) {
        this.hudlMediaPlayer = player;
        this.throwable = throwable;
    }
}
