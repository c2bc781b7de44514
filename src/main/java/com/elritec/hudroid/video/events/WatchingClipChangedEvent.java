/*
 * Event naming the clip now being watched and its playlist, both as mutable string ids.
 */
package com.elritec.hudroid.video.events;

public class WatchingClipChangedEvent {
    public String clipId;
    public String playlistId;

    public WatchingClipChangedEvent(String clipId, String playlistId) {
        this.clipId = clipId;
        this.playlistId = playlistId;
    }
}
