/*
 * Represents the empty "no effect" entry: it has invalid ids and resources and a null log name,
 * which makes it unloggable. It is always disabled, cannot delete other effects, and shows no
 * placeholder on the timeline.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectEnabledChecker;

public class NoneEffectMeta extends EffectMeta {

    public NoneEffectMeta() {
        super(EffectMeta.INVALID_RSC_ID,
                EffectMeta.INVALID_RSC_ID,
                null,
                EffectMeta.INVALID_RSC_ID);

        setEffectEnabledChecker(EffectEnabledChecker.EFFECT_DISABLED);
        setCanDeleteOtherEffects(false);
        setShowEffectPlaceholderOnTimeline(false);

    }
}
