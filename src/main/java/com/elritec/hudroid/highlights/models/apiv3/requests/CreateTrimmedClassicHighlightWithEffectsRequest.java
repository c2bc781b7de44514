/*
 * Request for a highlight cut from a classic clip. It identifies the clip by its cutup id, classic
 * clip id and angle name, and trims it to a start and stop time in milliseconds. The team id and
 * the effects list come from CreateV3HighlightRequest, and effects are added with addEffect after
 * construction.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests;

/**
 * A DTO for submitting a new Classic highlight with trim values and optional effects.
 */
public class CreateTrimmedClassicHighlightWithEffectsRequest extends CreateV3HighlightRequest {

    public final long cutupId;
    public final long classicClipId;
    public final String angleName;
    public final long startTimeMs;
    public final long stopTimeMs;

    public CreateTrimmedClassicHighlightWithEffectsRequest(String teamId, long cutupId,
                                                           long classicClipId, String angleName,
                                                           long startTimeMs, long stopTimeMs) {
        super(teamId);
        this.cutupId = cutupId;
        this.classicClipId = classicClipId;
        this.angleName = angleName;
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }
}
