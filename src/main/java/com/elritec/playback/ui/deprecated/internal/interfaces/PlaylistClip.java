package com.elritec.playback.ui.deprecated.internal.interfaces;

/**
 * Contract needed to describe a video clip without tight coupling to one specific implementation.
 */
public interface PlaylistClip {

    /**
     * A PlaylistClip description.
     *
     * @return Description string for this clip
     */
    String getDescription();

    /**
     * The time in the video in milliseconds when playback of this video should end.
     */
    long getEndTimeMs();

    /**
     * The unique identifier of this video (if one has been constructed).
     *
     * @return Unique identifier for the video playback. This can be an empty string if an identifier has not been provided.
     */
    String getPlaybackId();

    /**
     * The uri of the video.
     *
     * @return Uri of the current video for playback
     */
    String getPlaybackUri();

    /**
     * The time in the video in milliseconds when playback of this video should begin.
     */
    long getStartTimeMs();

    /**
     * A PlaylistClip title.
     *
     * @return Title string for this clip
     */
    String getTitle();
}
