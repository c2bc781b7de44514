/*
 * Callback contract notified when playback jumps between two positions.
 */
package com.elritec.legacy_playback.core.interfaces;

public interface SeekListener {
    void onSeekTo(final long fromPosition, final long toPosition);
}
