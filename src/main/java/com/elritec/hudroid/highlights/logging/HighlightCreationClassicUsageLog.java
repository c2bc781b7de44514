/*
 * Records usage events for one clip's pass through highlight creation, keeping timers, a
 * trim-handle flag and a tap count between calls. The track methods start or stop Guava
 * stopwatches or update the flag and the count. The log methods stop the matching timer where
 * needed, read the elapsed times and counters, and add them to a map from baseAttributes. Each
 * result is sent through Hudlog.logUsage. The clip id, playhead time and angle name come from the
 * constructor and are added to the events that use them.
 */
package com.elritec.hudroid.highlights.logging;

import com.google.common.base.Optional;
import com.google.common.base.Stopwatch;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.highlights.SpotShadowDrawable;
import com.elritec.hudroid.highlights.models.SpotShadowData;
import com.elritec.hudroid.video.views.SpotShadowStyle;
import com.elritec.logging.Function;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Provides usage logging for the Classic Highlight creation process.
 */
public class HighlightCreationClassicUsageLog implements HighlightCreationUsageLogger {

    private final String mClipId;
    private String mClipAngleName;
    private long mPlayheadTimeMillis;

    /**
     * Each timer stays null until its start method runs. The log methods read them without checks,
     * so the matching start call must come first or a NullPointerException follows. The spot
     * shadow timer starts out unstarted instead, as a spot shadow cancel may come without a start.
     */
    private Stopwatch mClipPreparingTimer;
    private Stopwatch mTimeSpentTrimmingTimer;
    private Stopwatch mTimeSpentAddingSpotShadowTimer = Stopwatch.createUnstarted();
    private Stopwatch mTimeSpentCreatingHighlightTimer;
    /**
     * Cleared by trackTrimmingStarted and set by trackMovedTrimHandles, so it tells whether the
     * handles moved during the latest trim session only.
     */
    private boolean mDidMoveTrimHandles;
    /**
     * Reset to zero by trackSpotShadowAddingStarted and raised by one per tap; logged as Taps on
     * both the added and the canceled spot shadow events.
     */
    private int mSpotShadowTaps;

    public HighlightCreationClassicUsageLog(String clipId, long playheadTimeMillis, String clipAngleName) {
        mClipId = clipId;
        mPlayheadTimeMillis = playheadTimeMillis;
        mClipAngleName = clipAngleName;
    }

    @Override
    public void trackVideoStartedPreparing() {
        // Replaces any earlier timer, so only the latest preparation is measured.
        // logTrimmingAction reads it as PreparingTime, giving the time so far if it is still
        // running.
        mClipPreparingTimer = Stopwatch.createStarted();
    }

    @Override
    public void trackVideoFinishedPreparing() {
        // A Guava stopwatch throws IllegalStateException when stopped while not running, so this
        // needs exactly one call per trackVideoStartedPreparing.
        mClipPreparingTimer.stop();
    }

    @Override
    public void trackMovedTrimHandles() {
        mDidMoveTrimHandles = true;
    }

    @Override
    public void trackTrimmingStarted() {
        // Each trimming session gets a new timer. The flag is cleared so that moves from an
        // earlier session are not reported.
        mTimeSpentTrimmingTimer = Stopwatch.createStarted();
        mDidMoveTrimHandles = false;
    }

    @Override
    public void trackTrimmingFinished() {
        // logTrimmingAction already calls this, so calling it before logTrimComplete or
        // logTrimCancelled as well would stop the timer twice and throw IllegalStateException.
        mTimeSpentTrimmingTimer.stop();
    }

    @Override
    public void trackSpotShadowAddingStarted() {
        // Each spot shadow attempt gets fresh timing and a fresh tap count.
        mTimeSpentAddingSpotShadowTimer = Stopwatch.createStarted();
        mSpotShadowTaps = 0;
    }

    @Override
    public void trackSpotShadowAddingFinished() {
        // A spot shadow added and then cancelled on the preview page is finished twice.
        if (mTimeSpentAddingSpotShadowTimer.isRunning()) {
            mTimeSpentAddingSpotShadowTimer.stop();
        }
    }

    @Override
    public void trackSpotShadowTap() {
        mSpotShadowTaps++;
    }

    @Override
    public void trackHighlightWorkflowStarted() {
        mTimeSpentCreatingHighlightTimer = Stopwatch.createStarted();
    }

    @Override
    public void trackHighlightWorkflowFinished() {
        // Both workflow log methods call this, so it must not also be called before them on the
        // same run or the second stop throws IllegalStateException.
        mTimeSpentCreatingHighlightTimer.stop();
    }

    @Override
    public void logTrimComplete(long beginTimeMillis, long endTimeMillis, long durationMillis) {
        logTrimmingAction(HighlightLog.HighlightFunctions.Trim, beginTimeMillis, endTimeMillis, durationMillis);
    }

    @Override
    public void logTrimCancelled(long beginTimeMillis, long endTimeMillis, long durationMillis) {
        logTrimmingAction(HighlightLog.HighlightFunctions.CancelTrim, beginTimeMillis, endTimeMillis, durationMillis);
    }

    /**
     * Stops the trimming timer before reading it, so TimeSpent covers the whole session.
     * ResultingDuration is the trimmed span: a begin of 2000 and an end of 5500 give 3500.
     * RenderTime is always sent as an empty string.
     */
    private void logTrimmingAction(Function function, long beginTimeMillis, long endTimeMillis, long durationMillis) {
        trackTrimmingFinished();
        Map<String, Object> attributes = baseAttributes();
        attributes.put("BeginTrimTime", beginTimeMillis);
        attributes.put("EndTrimTime", endTimeMillis);
        attributes.put("PlayheadTime", mPlayheadTimeMillis);
        attributes.put("Duration", durationMillis);
        attributes.put("ResultingDuration", endTimeMillis - beginTimeMillis);
        attributes.put("MovedFlags", mDidMoveTrimHandles);
        attributes.put("PreparingTime", mClipPreparingTimer.elapsed(TimeUnit.MILLISECONDS));
        attributes.put("TimeSpent", mTimeSpentTrimmingTimer.elapsed(TimeUnit.MILLISECONDS));
        attributes.put("RenderTime", "");
        Hudlog.logUsage(function, HighlightLog.HighlightOperations.HighlightClip)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logSpotShadowAdded(SpotShadowData spotShadowData) {
        // Stops the timer before TimeSpent is read; the running check inside lets
        // logSpotShadowCanceled call it again afterwards.
        trackSpotShadowAddingFinished();
        String spotShadowSize = "";
        // Only circles get a size; any other style logs an empty Size. A circle scaled above
        // CIRCLE_MEDIUM's scale logs Large, one scaled below logs Small, and an equal scale stays
        // Medium.
        if (SpotShadowStyle.CIRCLE.equals(spotShadowData.getStyle())) {
            // Size is judged against the medium circle's scale
            spotShadowSize = "Medium";
            if (spotShadowData.getScale() > SpotShadowDrawable.CIRCLE_MEDIUM.getScale()) {
                spotShadowSize = "Large";
            } else if (spotShadowData.getScale() < SpotShadowDrawable.CIRCLE_MEDIUM.getScale()) {
                spotShadowSize = "Small";
            }
        }

        Map<String, Object> attributes = baseAttributes();
        attributes.put("Style", spotShadowData.getStyle().toString());
        attributes.put("Size", spotShadowSize);
        attributes.put("Rotation", spotShadowData.getRotation());
        attributes.put("Taps", mSpotShadowTaps);
        attributes.put("Time", spotShadowData.getTime());
        attributes.put("TimeSpent", mTimeSpentAddingSpotShadowTimer.elapsed(TimeUnit.MILLISECONDS));
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Complete, HighlightLog.HighlightOperations.SpotShadow)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logSpotShadowCanceled() {
        // Also works with no prior start: the initial unstarted stopwatch reports zero elapsed
        // time, and Taps is the current count, which is zero if there were no taps.
        trackSpotShadowAddingFinished();
        Map<String, Object> attributes = baseAttributes();
        attributes.put("Taps", mSpotShadowTaps);
        attributes.put("TimeSpent", mTimeSpentAddingSpotShadowTimer.elapsed(TimeUnit.MILLISECONDS));
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Cancel, HighlightLog.HighlightOperations.SpotShadow)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logSpotShadowRemoved() {
        // Sends only the base attributes, with no timer or count.
        Map<String, Object> attributes = baseAttributes();
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Remove, HighlightLog.HighlightOperations.SpotShadow)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logHighlightWorkflowCompleted(boolean hasSpotShadow, long trimStart, long trimStop) {
        // Stops the workflow timer, so a second completed or canceled call on the same instance
        // throws IllegalStateException.
        trackHighlightWorkflowFinished();
        Map<String, Object> attributes = baseAttributes();
        attributes.put("Angle", mClipAngleName);
        attributes.put("Timer", mTimeSpentCreatingHighlightTimer.elapsed(TimeUnit.MILLISECONDS));
        attributes.put("HasSpotShadow", hasSpotShadow);
        attributes.put("PlayheadTime", mPlayheadTimeMillis);
        attributes.put("TrimStartTime", trimStart);
        attributes.put("TrimStopTime", trimStop);
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Complete, HighlightLog.HighlightOperations.WorkflowProgress)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logHighlightWorkflowCanceled(boolean hasSpotShadow) {
        trackHighlightWorkflowFinished();
        Map<String, Object> attributes = baseAttributes();
        attributes.put("Angle", mClipAngleName);
        attributes.put("Timer", mTimeSpentCreatingHighlightTimer.elapsed(TimeUnit.MILLISECONDS));
        attributes.put("HasSpotShadow", hasSpotShadow);
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Cancel, HighlightLog.HighlightOperations.WorkflowProgress)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logFeedbackCompleted(String response, String body) {
        Map<String, Object> attributes = baseAttributes();
        attributes.put("Response", response);
        attributes.put("Feedback", body);
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Complete, HighlightLog.HighlightOperations.HighlightFeedback)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logFeedbackSkipped() {
        Map<String, Object> attributes = baseAttributes();
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Skip, HighlightLog.HighlightOperations.HighlightFeedback)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logShareComplete(String url, String social) {
        Map<String, Object> attributes = baseAttributes();
        attributes.put("URL", url);
        attributes.put("Network", social);
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Complete, HighlightLog.HighlightOperations.WorkflowShare)
            .attributes(attributes)
            .log();
    }

    @Override
    public void logShareCancelled(String url) {
        Map<String, Object> attributes = baseAttributes();
        attributes.put("URL", url);
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Cancel, HighlightLog.HighlightOperations.WorkflowShare)
            .attributes(attributes)
            .log();
    }

    /**
     * Fetches the SessionManager from Injections on each call instead of keeping a field. Team,
     * Sport and Role come from the user's current team and are left out when there is no user or
     * no team. Event stays an empty string, since no caller here replaces it.
     */
    private Map<String, Object> baseAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("Clip", mClipId);
        attributes.put("Event", "");

        SessionManager sessionManager = com.elritec.base.di.Injections.get(SessionManager.class);
        User currentUser = sessionManager.getUser();
        if (currentUser != null) {
            Optional<Team> team = currentUser.getCurrentTeam();
            if (team.isPresent()) {
                attributes.put("Team", team.get().teamId);
                attributes.put("Sport", team.get().getSport().friendlyName());
                attributes.put("Role", team.get().getRole());
            }
        }
        return attributes;
    }


}
