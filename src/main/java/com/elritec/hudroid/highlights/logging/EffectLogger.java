/*
 * Sends usage log events for effect actions taken while building a highlight clip, each through
 * Hudlog.logUsage with a function and operation pair plus an attribute map. Every public method
 * starts from baseAttributes, which gathers an event tag, the team id, the signed-in user id and
 * the clip id. Each method then adds its own keys before logging. The constructor asks the
 * application to inject mSessionManager, which baseAttributes reads on every call.
 */
package com.elritec.hudroid.highlights.logging;

import com.google.common.base.Optional;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.highlights.models.SpotShadowData;
import com.elritec.hudroid.video.models.Clip;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Logs data for usage of an effect during creating a new highlight clip.
 */
public class EffectLogger {

    private static final String KEY_EVENT = "Event";
    private static final String KEY_TEAM = "Team";
    private static final String KEY_AUTH_USER = "AuthUser";
    private static final String KEY_CLIP = "Clip";
    private static final String KEY_STYLE = "Style";
    private static final String KEY_SIZE = "Size";
    private static final String KEY_ROTATION = "Rotation";
    private static final String KEY_TIMER = "Timer";

    @Inject
    protected SessionManager mSessionManager;

    public EffectLogger() {
        // Fills mSessionManager through the application's object graph; if that field stays null,
        // baseAttributes throws a NullPointerException on its first session lookup.
        HudlApplication.getApplication().inject(this);
    }

    public void logHighlightPreviewModeEntered(Clip mClip) {
        Map<String, Object> attributes = baseAttributes(mClip);
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Preview, HighlightLog.HighlightOperations.EffectActivity)
            .attributes(attributes)
            .log();
    }

    public void logCreateSpotShadow(SpotShadowData spotShadowData, Clip clip) {
        Map<String, Object> attributes = baseAttributes(clip);
        attributes.put(KEY_STYLE, spotShadowData.getStyle().toString());
        // Size is logged as Medium here whatever the spot shadow's scale, unlike the classic usage
        // log, which derives the size from the scale.
        attributes.put(KEY_SIZE, "Medium");
        attributes.put(KEY_ROTATION, spotShadowData.getRotation());
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Complete, HighlightLog.HighlightOperations.SpotShadow)
            .attributes(attributes)
            .log();

    }

    public void logRemoveSpotShadow(Clip clip) {
        Map<String, Object> attributes = baseAttributes(clip);
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Remove, HighlightLog.HighlightOperations.SpotShadow)
            .attributes(attributes)
            .log();

    }

    public void logHighlightWorkflowCompleted(long workflowDuration, Clip clip) {
        Map<String, Object> attributes = baseAttributes(clip);
        // Replaces the Event value of Effect set by baseAttributes, so workflow events carry
        // WorkflowDuration; the timer value is logged as passed, with no unit conversion.
        attributes.put(KEY_TIMER, workflowDuration);
        attributes.put(KEY_EVENT,"WorkflowDuration");
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Complete, HighlightLog.HighlightOperations.WorkflowProgress)
            .attributes(attributes)
            .log();
    }

    public void logHighlightWorkflowCanceled(long workflowDuration, Clip clip) {
        Map<String, Object> attributes = baseAttributes(clip);
        attributes.put(KEY_TIMER, workflowDuration);
        attributes.put(KEY_EVENT,"WorkflowDuration");
        Hudlog.logUsage(HighlightLog.HighlightFunctions.Cancel, HighlightLog.HighlightOperations.WorkflowProgress)
            .attributes(attributes)
            .log();
    }

    /**
     * Builds a new mutable map on each call so callers can add keys. Team is left out when the
     * session has no team, and AuthUser is left out when there is no current user. A null clip
     * throws a NullPointerException at the clip id lookup.
     */
    protected Map<String, Object> baseAttributes(Clip clip) {
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put(KEY_EVENT, "Effect");

        Optional<Team> team = mSessionManager.getTeam();
        if (team.isPresent()) {
            Team currentTeam = team.get();
            attributes.put(KEY_TEAM, currentTeam.teamId);
        }
        User currentUser = mSessionManager.getUser();
        if (currentUser != null) {
            attributes.put(KEY_AUTH_USER, currentUser.userId);
        }

        attributes.put(KEY_CLIP, clip.clipId);
        return attributes;
    }
}
