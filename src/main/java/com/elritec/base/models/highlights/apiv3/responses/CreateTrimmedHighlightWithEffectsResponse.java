package com.elritec.base.models.highlights.apiv3.responses;

import ci.FieldReference;

/**
 * One clipId string, unlike the classic response's list of ids.
 */
public class CreateTrimmedHighlightWithEffectsResponse {
    @FieldReference("clipId")
    public String clipId;
}
