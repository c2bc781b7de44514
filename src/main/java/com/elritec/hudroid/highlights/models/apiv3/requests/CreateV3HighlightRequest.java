/*
 * Base request holding a team id and an effects list that starts empty. The list reference is
 * final, but the list can still be changed.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests;

import com.elritec.hudroid.highlights.models.api.HighlightEffectDto;

import java.util.ArrayList;
import java.util.List;

public class CreateV3HighlightRequest {

    public final String teamId;
    public final List<HighlightEffectDto> effects = new ArrayList<>();

    public CreateV3HighlightRequest(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Appends the effect in call order; duplicates are not filtered out.
     */
    public void addEffect(HighlightEffectDto effect) {
        this.effects.add(effect);
    }
}
