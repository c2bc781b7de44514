/*
 * Request body for an upload, mapping an int quality value to a named quality string plus team id.
 */
package com.elritec.base.models.capture.api.request;

import com.elritec.base.models.capture.MediaQuality;

public class UploadRequest {
    @SuppressWarnings("unused")
    public class Options {
        public String quality;
        public String teamId;
    }

    public Options options = new Options();

    public UploadRequest(int qualityValue, String teamId) {
        // Goes through MediaQuality.valueOf, so 25 becomes MEDIA_QUALITY_SD and then
        // "SD_H264_1100KB"; an unmatched value such as 30 gives null and leaves options.quality
        // null, while teamId is still set.
        MediaQuality mediaQuality = MediaQuality.valueOf(qualityValue);

        if (mediaQuality != null) {
            switch (mediaQuality) {
                case MEDIA_QUALITY_SD:
                    this.options.quality = "SD_H264_1100KB";
                    break;
                case MEDIA_QUALITY_HD:
                    this.options.quality = "HD_H264_3000KB";
                    break;
                case ANDROID_BAD_FRAMERATE_SD:
                    this.options.quality = "ANDROID_BAD_FRAMERATE_SD";
                    break;
                case ANDROID_BAD_FRAMERATE_HD:
                    this.options.quality = "ANDROID_BAD_FRAMERATE_HD";
                    break;
                default:
            }
        }

        this.options.teamId = teamId;
    }

}
