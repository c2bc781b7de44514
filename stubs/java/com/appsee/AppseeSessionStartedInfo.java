// Stand-in for the Appsee SDK's session-started details (com.appsee.AppseeSessionStartedInfo).
package com.appsee;

public class AppseeSessionStartedInfo {
    private final String sessionId;
    private final boolean videoRecorded;

    public AppseeSessionStartedInfo(String sessionId, boolean videoRecorded) {
        this.sessionId = sessionId;
        this.videoRecorded = videoRecorded;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isVideoRecorded() {
        return videoRecorded;
    }
}
