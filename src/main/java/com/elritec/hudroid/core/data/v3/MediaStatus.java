/*
 * Upload and processing states of media, each carrying the exact string that Gson and fromString
 * use for it.
 */
package com.elritec.hudroid.core.data.v3;

import com.google.gson.annotations.SerializedName;

public enum MediaStatus {
    @SerializedName(value="Unknown")
    UNKNOWN("Unknown"),
    @SerializedName(value="Ready")
    READY("Ready"),
    @SerializedName(value="Uploading")
    UPLOADING("Uploading"),
    @SerializedName(value="Encoding")
    ENCODING("Encoding"),
    @SerializedName(value="Error")
    ERROR("Error"),
    @SerializedName(value="Waiting")
    WAITING("Waiting"),
    @SerializedName(value="Modifying")
    MODIFYING("Modifying"),
    @SerializedName(value="UploadPaused")
    UPLOAD_PAUSED("UploadPaused");

    public final String status;

    MediaStatus(String status) {
        this.status = status;
    }

    /**
     * Matches case-insensitively, so "uploadpaused" gives UPLOAD_PAUSED; null or unrecognized
     * input falls back to UNKNOWN rather than throwing as valueOf would.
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
