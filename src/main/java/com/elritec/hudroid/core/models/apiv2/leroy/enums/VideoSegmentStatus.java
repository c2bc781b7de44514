package com.elritec.hudroid.core.models.apiv2.leroy.enums;

/**
 * An enum that represents the status of the video.
 *
 */
public enum VideoSegmentStatus {
    /**
     * Sequential codes, not bit flags: ERROR (3) equals ANALYZING | READY, so values cannot be
     * combined.
     */
    UNKNOWN(0),
    ANALYZING(1),
    READY(2),
    ERROR(3);

    public int value;
    VideoSegmentStatus(int value) {
        this.value = value;
    }
}
