package com.elritec.legacy_playback.core.callbacks;

/**
 * Allows us to push informational messages up to the attached
 * MediaController within the Core Presentation Android Module
 */
public interface InformationalCallback {

    /**
     * Informational types that we expect to pass to the media controller
     * from the video player
     */
    enum InfoType {
        /**
         * The long sent with each type is a number, not text. DROPPED_FRAMES carries the dropped
         * frame count and LOW_QUALITY carries the new format bitrate.
         */
        DROPPED_FRAMES,
        LOW_QUALITY,
        BUFFER_TIMEOUT
    }

    /**
     * Pushes information update to the surface controller so can be used as
     * real time indicator of what is happening in the system
     *
     * @param type Type of information update received
     * @param message Informational message
     */
    void onInformationUpdate(InfoType type, long message);
}
