/*
 * Immutable request body asking for a trimmed highlight from a clip in a cutup, seen from one
 * named angle, with effects added later through the inherited effects list.
 */
package com.elritec.base.models.highlights.apiv3.requests;

public class CreateTrimmedClassicHighlightWithEffectsRequest extends CreateV3HighlightRequest {
    public final String angleName;
    public final long classicClipId;
    public final long cutupId;
    public final long startTimeMs;
    public final long stopTimeMs;

    /**
     * The parameter order differs from the field order: cutupId comes before classicClipId.
     */
    public CreateTrimmedClassicHighlightWithEffectsRequest(String teamId, long cutupId, long classicClipId, String angleName, long startTimeMs, long stopTimeMs) {
        super(teamId);
        this.cutupId = cutupId;
        this.classicClipId = classicClipId;
        this.angleName = angleName;
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }
}
