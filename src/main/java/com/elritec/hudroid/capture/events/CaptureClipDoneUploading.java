/*
 * Event object whose only data is the id of a capture clip.
 */
package com.elritec.hudroid.capture.events;

public class CaptureClipDoneUploading {
    public int captureClipId;

    public CaptureClipDoneUploading(int captureClipId) {
        this.captureClipId = captureClipId;
    }
}
