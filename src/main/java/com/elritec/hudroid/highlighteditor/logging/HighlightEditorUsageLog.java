/*
 * Sends highlight editor events to the usage logging pipeline, naming each event after its
 * interaction under the "HighlightEditor" category. Every factory returns a new rx Action1.
 * Lifecycle actions ignore their input and pass no extra properties. Effect actions add the
 * effect's log name and, for session end, also the detail's properties. logHighlightEvent merges
 * the shared session context, the current user's team details and any per-call properties into one
 * attribute map before logging it.
 */
package com.elritec.hudroid.highlighteditor.logging;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.logging.Hudlog;

import java.util.Map;

import kotlin.Lazy;

import com.google.common.base.Optional;

import com.google.common.collect.Maps;

import rx.functions.Action1;

public class HighlightEditorUsageLog extends HighlightEditorLog {

    private final Lazy<SessionManager> mSessionManager = Injections.inject(SessionManager.class);

    private void logEffectHighlightEvent(Effect effect, String interaction) {
        logEffectHighlightEvent(effect, interaction, null);
    }

    /**
     * Effect is put before extraProps, so a per-call "Effect" entry would replace the log name.
     * The merged map is applied last in logHighlightEvent, so it overrides the shared and team
     * properties.
     */
    private void logEffectHighlightEvent(Effect effect, String interaction, Map<String, String> extraProps) {
        Map<String, String> combinedProperties = Maps.newHashMap();
        combinedProperties.put(PROPERTY_EFFECT, effect.meta.getLogName());
        if (extraProps != null) {
            combinedProperties.putAll(extraProps);
        }
        logHighlightEvent(interaction, combinedProperties);
    }

    /**
     * Unlike the legacy logger, mExtraProperties goes in first here. As a result, the fixed keys
     * such as SessionId and OriginVideo overwrite any extra property with the same name, while
     * per-call extraProps, added last, overwrite everything, including the team keys. The
     * interaction is not stored as a map entry but used as the usage event's name.
     */
    private void logHighlightEvent(String interaction, Map<String, String> extraProps) {
        // Values are typed Object so the team fields can be stored exactly as the team object
        // returns them.
        Map<String, Object> combinedProperties = Maps.newHashMap();
        // mExtraProperties must be non-null, because HashMap.putAll throws on null.
        combinedProperties.putAll(mExtraProperties);
        combinedProperties.put(PROPERTY_SESSION_ID, mSessionId);
        combinedProperties.put(PROPERTY_ORIGIN_VIDEO, mUniqueId);
        combinedProperties.put(PROPERTY_ORIGIN, mOrigin);
        combinedProperties.put(PROPERTY_HUDL_VERSION, mHudlVersion);
        combinedProperties.put(PROPERTY_HIGHLIGHT_TYPE, mHighlightType);
        // The privacy flag goes through a different formatter from the one the legacy logger uses,
        // so the two sinks may render it differently.
        combinedProperties.put(PROPERTY_IS_HIGHLIGHT_PRIVATE, StringUtils.valueForHudlLogging(mIsHighlightPrivate));

        // The user is read at log time, not at construction. With no user, or when team.isPresent() is
        // false, Team, Sport and Role are omitted.
        User user = mSessionManager.getValue().getUser();
        if (user != null) {
            Optional<Team> team = user.getCurrentTeam();
            // The three team keys are added together or not at all.
            if (team.isPresent()) {
                combinedProperties.put("Team", team.get().teamId);
                combinedProperties.put("Sport", team.get().getSport().friendlyName());
                combinedProperties.put("Role", team.get().getRole());
            }
        }

        if ( extraProps != null) {
            combinedProperties.putAll(extraProps);
        }

        // Example: editingCancelled logs event "Cancel" in "HighlightEditor" with SessionId,
        // OriginVideo, Origin, HudlVersion, HighlightType, IsHighlightPrivate and the extra
        // properties. If the user has a current team, it also includes Team, Sport and Role.
        Hudlog.logUsage(interaction, "HighlightEditor")
                .attributes(combinedProperties)
                .log();
    }

    public HighlightEditorUsageLog(String sessionId,
                                   String originVideoId, String origin, String hudlVersion,
                                   String highlightType, Boolean isHighlightPrivate,
                                   Map<String, String> extraProperties) {
        super(sessionId, originVideoId, origin, hudlVersion, highlightType, isHighlightPrivate, extraProperties);
    }

    @Override
    public <T> Action1 onboardInterstitialOpened() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                // Lifecycle actions ignore their input and pass null, so only the shared and team
                // properties are sent.
                logHighlightEvent(INTERACTION_ONBOARD_INTERSTITIAL_OPEN, null);
            }
        };
    }

    @Override
    public <T> Action1 editorOpened() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_OPEN, null);
            }
        };
    }

    @Override
    public <T> Action1 onboardInterstitialAccepted() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_ONBOARD_INTERSTITIAL_DONE, null);
            }
        };
    }

    @Override
    public <T> Action1 editingCancelled() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_CANCEL, null);
            }
        };
    }

    @Override
    public <T> Action1 editingCompleted() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_COMPLETE, null);
            }
        };
    }

    @Override
    public Action1 effectAdded() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                // The Effect's meta supplies the logged name, so a null effect cannot be logged.
                logEffectHighlightEvent(effect, INTERACTION_ADD_EFFECT);
            }
        };
    }

    @Override
    public Action1 effectRemoved() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                logEffectHighlightEvent(effect, INTERACTION_REMOVE_EFFECT);
            }
        };
    }

    @Override
    public Action1 effectUpdated() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                logEffectHighlightEvent(effect, INTERACTION_UPDATE_EFFECT);
            }
        };
    }

    @Override
    public Action1 effectSessionEnded() {
        return new Action1<EffectLogDetail>() {
            @Override
            public void call(EffectLogDetail detail) {
                // The detail's properties are merged over the effect's log name, so a "Effect" key
                // in them would replace it.
                logEffectHighlightEvent(detail.effect, INTERACTION_END_EFFECT_SESSION, detail.logProperties);
            }
        };
    }
}
