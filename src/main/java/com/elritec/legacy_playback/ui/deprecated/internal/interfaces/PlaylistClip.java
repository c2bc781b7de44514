/*
 * Read-only clip data: playback URI and id, title, description, and start and end times in
 * milliseconds.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.interfaces;

public interface PlaylistClip {
    String getDescription();
    long getEndTimeMs();
    String getPlaybackId();
    String getPlaybackUri();
    long getStartTimeMs();
    String getTitle();
}
