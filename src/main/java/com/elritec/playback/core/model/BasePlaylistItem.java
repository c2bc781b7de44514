/*
 * Read access to one playlist entry's timing, identifiers and path, with a replaceable path.
 */
package com.elritec.playback.core.model;

public interface BasePlaylistItem {

    long getDuration();

    long getEndTimeMs();

    long getStartTimeMs();

    String getVideoId();

    String getVideoPath();

    void setVideoPath(final String videoPath);

}
