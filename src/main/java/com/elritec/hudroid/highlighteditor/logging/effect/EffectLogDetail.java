/*
 * Pairs an effect with the text properties describing it, as EffectConfigLogBuilder.build produces
 * them; both fields are fixed once constructed.
 */
package com.elritec.hudroid.highlighteditor.logging.effect;

import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import java.util.Map;

public class EffectLogDetail {
    public final Effect effect;
    public final Map<String, String> logProperties;

    public EffectLogDetail(Effect effect, Map<String, String> logProperties) {
        this.effect = effect;
        this.logProperties = logProperties;
    }
}
