/*
 * Carries a clip id, a progress fraction and an optional upload rate, and logs the progress when
 * it falls on a whole ten percent.
 */
package com.elritec.hudroid.capture.events;

import com.elritec.logging.Hudlog;

public class VideoPublishProgressEvent {

    /**
     * Stored as the rate when the two-argument constructor is used.
     */
    public static final double UNKNOWN_UPLOAD_RATE_KBPS = -1d;

    public int captureClipId;
    public double progress;
    public double uploadRateKbps;

    public VideoPublishProgressEvent(int captureClipId, double progress) {
        this(captureClipId, progress, UNKNOWN_UPLOAD_RATE_KBPS);
    }

    public VideoPublishProgressEvent(int captureClipId, double progress, double uploadRateKbps) {
        this.captureClipId = captureClipId;
        this.progress = progress;
        this.uploadRateKbps = uploadRateKbps;

        // The cast truncates: 0.30 gives 30 and logs, 0.35 gives 35 and doesn't, and anything
        // below 0.1 gives 0 and logs.
        int percent = (int) (progress * 100);
        if (percent % 10 == 0) {
            Hudlog.i("ClipPublisher.Progress", "Reporting progress of " + progress + " for clip " + captureClipId);
        }
    }
}
