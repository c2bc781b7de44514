/*
 * Records the outcome of one highlight-clip share as a "HighlightShare" usage event through
 * Hudlog, adding the current team's details when a signed-in user has one. Both returned actions
 * route into logSharingEvent. The session manager is read at log time, so the team recorded is the
 * one current when the share ends, not when the logger was built.
 */
package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.highlights.sharing.singleclip.SingleClipHighlightMeta;
import com.elritec.logging.Hudlog;

import java.util.Map;

import kotlin.Lazy;

import com.google.common.base.Optional;

import com.google.common.collect.Maps;

import rx.functions.Action1;

public class ShareSingleClipHighlightUsageLog extends ShareSingleClipHighlightLog {

    private final Lazy mSessionManager = Injections.inject(SessionManager.class);

    public ShareSingleClipHighlightUsageLog(String uniqueId, String platform) {
        super(uniqueId, platform);
    }

    private void logSharingEvent(String interaction, Map<String, String> loggingProperties) {
        // Values are Object so the team id and role can go in with whatever types Team gives them.
        Map<String, Object> properties = Maps.newHashMap();
        properties.put("OriginVideo", mUniqueId);
        properties.put("Origin", mPlatform);
        User user = ((SessionManager)mSessionManager.getValue()).getUser();
        // With no user, or a user whose current team is absent, the event is still logged, only
        // without Team, Sport and Role.
        if (user != null) {
            Optional team = user.getCurrentTeam();
            if (team.isPresent()) {
                properties.put("Team", ((Team) team.get()).teamId);
                properties.put("Sport", ((Team) team.get()).getSport().friendlyName());
                properties.put("Role", ((Team) team.get()).getRole());
            }
        }
        // Applied last, so caller keys override the clip and session entries; a key named "Origin"
        // here would replace the platform.
        if (loggingProperties != null) {
            properties.putAll(loggingProperties);
        }
        // The interaction string, "Complete" or "Cancel", is passed alongside the fixed
        // "HighlightShare" name.
        Hudlog.logUsage(interaction, "HighlightShare").attributes(properties).log();
    }

    @Override
    public Action1 sharedTo() {
        return new Action1<SingleClipHighlightMeta>() {
            @Override
            public void call(SingleClipHighlightMeta meta) {
                logSharingEvent(INTERACTION_COMPLETE, meta.toLoggingProperties());
            }
        };
    }

    @Override
    public <T> Action1 sharingCancelled() {
        return new Action1<T>() {
            @Override
            public void call(T param) {
                logSharingEvent(INTERACTION_CANCEL, null);
            }
        };
    }
}
