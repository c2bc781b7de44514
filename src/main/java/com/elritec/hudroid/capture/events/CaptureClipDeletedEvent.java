/*
 * Event object whose only data is the id of a capture clip.
 */
package com.elritec.hudroid.capture.events;

public class CaptureClipDeletedEvent {
    public int captureClipId;

    public CaptureClipDeletedEvent(int captureClipId) {
        this.captureClipId = captureClipId;
    }
}
