/*
 * Request for a highlight cut from an event. It holds the event id, the playhead time, the event's
 * start and stop times in milliseconds, and an HLS preview flag. The team id and effects come from
 * CreateV3HighlightRequest.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests;

/**
 * A DTO for submitting a new highlight with trim values and optional effects.
 */
public class CreateTrimmedHighlightWithEffectsRequest extends CreateV3HighlightRequest {

    public final String eventId;
    public final long playheadTimeMs;
    public final long eventStartTimeMs;
    public final long eventStopTimeMs;
    public final boolean isPreviewHls;

    /**
     * Delegates to the full constructor with isPreviewHls set to false.
     */
    public CreateTrimmedHighlightWithEffectsRequest(String teamId, String eventId, long playheadTimeMs,
                                                    long eventStartTimeMs, long eventStopTimeMs) {
        this(teamId, eventId, playheadTimeMs, eventStartTimeMs, eventStopTimeMs, false);
    }

    public CreateTrimmedHighlightWithEffectsRequest(String teamId, String eventId, long playheadTimeMs,
                                                    long eventStartTimeMs, long eventStopTimeMs,
                                                    boolean isPreviewHls) {
        super(teamId);
        this.eventId = eventId;
        this.playheadTimeMs = playheadTimeMs;
        this.eventStartTimeMs = eventStartTimeMs;
        this.eventStopTimeMs = eventStopTimeMs;
        this.isPreviewHls = isPreviewHls;
    }
}
