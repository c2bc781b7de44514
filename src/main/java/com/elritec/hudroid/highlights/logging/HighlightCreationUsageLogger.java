/*
 * Declares two kinds of calls for highlight creation usage logging. The track methods mark moments
 * such as the start or end of a stage, or a single user action. The log methods send an event
 * built from the arguments passed in and from what was tracked. In the shown implementation, each
 * stage's start call must come before its finish or log call, because the timers are created by
 * the start calls.
 */
package com.elritec.hudroid.highlights.logging;

import com.elritec.hudroid.highlights.models.SpotShadowData;

/**
 * Provides usage logging functionality for the Highlight creation process.
 */
public interface HighlightCreationUsageLogger {
    void trackVideoStartedPreparing();
    void trackVideoFinishedPreparing();
    void trackMovedTrimHandles();
    void trackTrimmingStarted();
    void trackTrimmingFinished();
    void trackSpotShadowAddingStarted();
    void trackSpotShadowAddingFinished();
    void trackSpotShadowTap();
    void trackHighlightWorkflowStarted();
    void trackHighlightWorkflowFinished();

    void logTrimComplete(long beginTimeMillis, long endTimeMillis, long durationMillis);
    void logTrimCancelled(long beginTimeMillis, long endTimeMillis, long durationMillis);
    void logSpotShadowAdded(SpotShadowData spotShadowData);
    void logSpotShadowCanceled();
    void logSpotShadowRemoved();
    void logHighlightWorkflowCompleted(boolean hasSpotShadow, long trimStart, long trimStop);
    void logHighlightWorkflowCanceled(boolean hasSpotShadow);
    void logFeedbackCompleted(String response, String body);
    void logFeedbackSkipped();
    void logShareComplete(String url, String social);
    void logShareCancelled(String url);
}
