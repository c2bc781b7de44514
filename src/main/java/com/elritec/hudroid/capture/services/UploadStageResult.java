/*
 * Holds the outcome of one publish stage for one clip, built only through static factories that
 * set success, interrupted and reason together. Failures log their reason under the caller's tag.
 * shouldReport is true unless a caller passes false.
 */
package com.elritec.hudroid.capture.services;

import com.elritec.logging.Hudlog;

public class UploadStageResult {
    public int captureClipId;
    public boolean success;
    public String reason;
    public boolean interrupted;
    public boolean shouldReport;

    private UploadStageResult(int captureClipId, boolean success, boolean interrupted, String reason) {
        this.captureClipId = captureClipId;
        this.success = success;
        this.interrupted = interrupted;
        this.reason = reason;
        this.shouldReport = true;
    }

    private UploadStageResult(int captureClipId, boolean success, boolean interrupted, String reason, boolean shouldReport) {
        this.captureClipId = captureClipId;
        this.success = success;
        this.interrupted = interrupted;
        this.reason = reason;
        this.shouldReport = shouldReport;
    }

    /**
     * Logs the reason, then builds a failure with shouldReport true.
     */
    public static UploadStageResult failure(int captureClipId, String tag, String reason) {
        Hudlog.i(tag, captureClipId + " - " + reason);
        return new UploadStageResult(captureClipId, false, false, reason);
    }

    /**
     * Used when the failure should not be reported, such as unmounted storage or a 403 from S3.
     */
    public static UploadStageResult failure(int captureClipId, String tag, String reason, boolean shouldReport) {
        Hudlog.i(tag, captureClipId + " - " + reason);
        return new UploadStageResult(captureClipId, false, false, reason, shouldReport);
    }

    /**
     * Not successful, has no reason and is not logged, and keeps shouldReport true.
     */
    public static UploadStageResult interrupted(int captureClipId) {
        return new UploadStageResult(captureClipId, false, true, null);
    }

    public static UploadStageResult success(int captureClipId) {
        return new UploadStageResult(captureClipId, true, false, null);
    }
}
