/*
 * Event carrying a flag for whether video is being watched.
 */
package com.elritec.hudroid.video.events;

public class WatchingVideoEvent {

    public boolean watching;

    public WatchingVideoEvent(boolean watching) {
        this.watching = watching;
    }
}
