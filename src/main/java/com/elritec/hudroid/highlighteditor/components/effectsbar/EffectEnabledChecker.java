/*
 * Decides whether an effect is offered for a given editor configuration, team id and user. The two
 * shared instances ignore all their arguments: one always answers false and the other always
 * answers true.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;

public abstract class EffectEnabledChecker {
    public abstract boolean isEffectEnabled(HighlightEditorConfig config, String mTeamId, User mUser);

    public static EffectEnabledChecker EFFECT_DISABLED = new EffectEnabledChecker() {
        @Override
        public boolean isEffectEnabled(HighlightEditorConfig config, String teamId, User user) {
            return false;
        }
    };

    public static EffectEnabledChecker EFFECT_ALWAYS_ENABLED = new EffectEnabledChecker() {
        @Override
        public boolean isEffectEnabled(HighlightEditorConfig config, String teamId, User user) {
            return true;
        }
    };
}
