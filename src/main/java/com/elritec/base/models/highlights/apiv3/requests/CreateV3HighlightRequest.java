/*
 * Base request for the trimmed highlight requests: holds the team id given at construction and a
 * mutable list, empty at first, that addEffect appends to in call order.
 */
package com.elritec.base.models.highlights.apiv3.requests;

import com.elritec.base.models.highlights.api.HighlightEffectDto;

import java.util.ArrayList;
import java.util.List;

public class CreateV3HighlightRequest {
    public final List<HighlightEffectDto> effects = new ArrayList<>();
    public final String teamId;

    public CreateV3HighlightRequest(String teamId) {
        this.teamId = teamId;
    }

    public void addEffect(HighlightEffectDto effect) {
        this.effects.add(effect);
    }
}
