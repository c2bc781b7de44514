package com.elritec.hudroid.core.data.v3;

import ci.c_2;

/**
 * Each constant carries the same text in its annotation and in status.
 */
public enum MediaStatus {
    @c_2(value="Unknown")
    UNKNOWN("Unknown"),
    @c_2(value="Ready")
    READY("Ready"),
    @c_2(value="Uploading")
    UPLOADING("Uploading"),
    @c_2(value="Encoding")
    ENCODING("Encoding"),
    @c_2(value="Error")
    ERROR("Error"),
    @c_2(value="Waiting")
    WAITING("Waiting"),
    @c_2(value="Modifying")
    MODIFYING("Modifying"),
    @c_2(value="UploadPaused")
    UPLOAD_PAUSED("UploadPaused");

    public final String status;

    MediaStatus(String status) {
        this.status = status;
    }

    /**
     * Case-insensitive lookup by status text, so "uploadpaused" gives UPLOAD_PAUSED. Null or
     * unmatched input returns UNKNOWN.
     */
    public static MediaStatus fromString(String input) {
        for (MediaStatus status : values()) {
            if (status.status.equalsIgnoreCase(input)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
