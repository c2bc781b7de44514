/*
 * Callback receiving the start and target positions, in milliseconds, of a seek.
 */
package com.elritec.playback.core.interfaces;

public interface SeekListener {
    void onSeekTo(long fromMilliseconds, long toMilliseconds);
}
