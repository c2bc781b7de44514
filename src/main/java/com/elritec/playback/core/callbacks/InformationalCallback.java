package com.elritec.playback.core.callbacks;

public interface InformationalCallback {

    /**
     * LOW_QUALITY is raised by HlsEventListener only when format.c is below 400.
     */
    enum InfoType {
        DROPPED_FRAMES,
        LOW_QUALITY,
        BUFFER_TIMEOUT
    }

    /**
     * What the value represents is depending on the type.
     *    DROPPED_FRAMES -> number of frames dropped
     *    LOW_QUALITY    -> the bit rate
     *    BUFFER_TIMEOUT -> duration in ms of buffer
     */
    void onInformationUpdate(InfoType infoType, long value);
}
