/*
 * Describes the preview entry in the effects bar, with its button id, display name, "Preview" log
 * name and icon. It is always reported disabled and cannot delete other effects.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectEnabledChecker;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectConfigLogBuilder;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLog;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

public class PreviewEffectMeta extends EffectMeta {

    /**
     * Ignores the repository and logs only the PREVIEW effect type, since preview carries no
     * configuration to record.
     */
    private static final EffectLog effectLog =
            new EffectLog() {
                @Override
                public EffectLogDetail buildEffectLog(HighlightEditorViewModelRepository viewModelRepository) {
                    return EffectConfigLogBuilder
                            .newEffectConfigLog(Effect.PREVIEW)
                            .build();
                }
            };

    public PreviewEffectMeta() {
        super(R.id.btn_effects_bar_preview,
                R.string.highlight_editor_effect_preview,
                "Preview",
                R.drawable.ic_preview);

        setEffectLog(effectLog);
        setCanDeleteOtherEffects(false);
        // Because the checker always reports disabled, the effect's enabled state does not depend
        // on the editor config or user.
        setEffectEnabledChecker(EffectEnabledChecker.EFFECT_DISABLED);

    }
}
