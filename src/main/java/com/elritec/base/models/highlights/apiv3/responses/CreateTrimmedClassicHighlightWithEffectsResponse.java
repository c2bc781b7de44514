package com.elritec.base.models.highlights.apiv3.responses;

import ci.FieldReference;

import java.util.List;

/**
 * Ids arrive as strings, though the request's clip ids are long.
 */
public class CreateTrimmedClassicHighlightWithEffectsResponse {
    @FieldReference("clipIds")
    public List<String> clipIds;
}
