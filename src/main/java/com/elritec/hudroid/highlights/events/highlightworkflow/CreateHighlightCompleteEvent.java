/*
 * Immutable event pairing an athlete id with the trimmed-highlight request built for that athlete;
 * both references are final and set in the constructor.
 */
package com.elritec.hudroid.highlights.events.highlightworkflow;

import com.elritec.hudroid.core.models.apiv2.requests.CreateTrimmedHighlightForAthleteRequest;

public class CreateHighlightCompleteEvent {
    public final String athleteId;
    public final CreateTrimmedHighlightForAthleteRequest request;

    public CreateHighlightCompleteEvent(String athleteId, CreateTrimmedHighlightForAthleteRequest request) {
        this.athleteId = athleteId;
        this.request = request;
    }
}
