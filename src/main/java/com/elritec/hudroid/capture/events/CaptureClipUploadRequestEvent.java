/*
 * Holds a clip id and whether the user started the upload; building one hands it straight to
 * HudlApplication.startUploadService.
 */
package com.elritec.hudroid.capture.events;

import com.elritec.hudroid.core.HudlApplication;

public class CaptureClipUploadRequestEvent {
    public int captureClipId;
    public boolean userInitiated;

    public CaptureClipUploadRequestEvent(int captureClipId, boolean userInitiated) {
        this.captureClipId = captureClipId;
        this.userInitiated = userInitiated;

        // Both fields are assigned above, so the service receives a fully filled event.
        HudlApplication.startUploadService(this);
    }
}
