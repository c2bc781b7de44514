package com.elritec.legacy_playback.core.model;

/**
 * Contract for the items a Playlist holds. All times are in milliseconds.
 */
public interface BasePlaylistItem {

    /**
     * Returns the duration as represented by the start/endTime. <br/>
     * <Br/>
     * If the end time has not been assigned, this will represent an undetermined length.
     * @return PlaylistItem duration
     */
    long getDuration();

    /**
     * Returns the end time of the playlist item.
     * @return endTime, in milliseconds
     */
    long getEndTimeMs();

    /**
     * Returns the start time of the playlist item.
     * @return start time, in milliseconds.
     */
    long getStartTimeMs();

    /**
     * Returns the implementation defined identifier of the video.
     * @return VideoId
     */
    String getVideoId();

    /**
     * Returns the full video path
     * @return url
     */
    String getVideoPath();

    /**
     * Sets the full video path
     * @param videoPath the full video path
     */
    void setVideoPath(String videoPath);
}
