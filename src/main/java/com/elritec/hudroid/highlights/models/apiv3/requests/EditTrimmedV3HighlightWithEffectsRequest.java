/*
 * Request that changes a highlight's trim window and its effects. The effects list starts empty
 * and is filled in call order through addEffect, with no duplicate check.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests;

import com.elritec.hudroid.highlights.models.api.HighlightEffectDto;

import java.util.ArrayList;
import java.util.List;

public class EditTrimmedV3HighlightWithEffectsRequest {

    public final long startTimeMs;
    public final long stopTimeMs;
    public final List<HighlightEffectDto> effects = new ArrayList<>();

    public EditTrimmedV3HighlightWithEffectsRequest(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    public void addEffect(HighlightEffectDto effect) {
        this.effects.add(effect);
    }
}
