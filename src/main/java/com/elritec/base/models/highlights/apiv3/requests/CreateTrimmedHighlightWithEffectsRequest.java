/*
 * Immutable request body for creating a trimmed highlight from an event, given a playhead time and
 * event start and stop times in milliseconds, with effects added later through the inherited list.
 */
package com.elritec.base.models.highlights.apiv3.requests;

public class CreateTrimmedHighlightWithEffectsRequest extends CreateV3HighlightRequest {
    public final String eventId;
    public final long eventStartTimeMs;
    public final long eventStopTimeMs;
    public final boolean isPreviewHls;
    public final long playheadTimeMs;

    public CreateTrimmedHighlightWithEffectsRequest(String teamId, String eventId, long playheadTimeMs, long eventStartTimeMs, long eventStopTimeMs) {
        // Shorter form for callers that do not ask for an HLS preview; it forwards every argument
        // and sets isPreviewHls to false.
        this(teamId, eventId, playheadTimeMs, eventStartTimeMs, eventStopTimeMs, false);
    }

    public CreateTrimmedHighlightWithEffectsRequest(String teamId, String eventId, long playheadTimeMs, long eventStartTimeMs, long eventStopTimeMs, boolean isPreviewHls) {
        super(teamId);
        this.eventId = eventId;
        this.playheadTimeMs = playheadTimeMs;
        this.eventStartTimeMs = eventStartTimeMs;
        this.eventStopTimeMs = eventStopTimeMs;
        this.isPreviewHls = isPreviewHls;
    }
}
