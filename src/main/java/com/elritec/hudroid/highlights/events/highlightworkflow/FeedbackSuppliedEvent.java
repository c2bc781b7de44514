package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Indicates the basic response of a user and any additional feedback they
 * supplied.
 */
public class FeedbackSuppliedEvent {
    /**
     * Both strings are stored as given, with no null or empty check.
     */
    public final String response;
    public final String feedback;

    public FeedbackSuppliedEvent(String response, String feedback) {
        this.response = response;
        this.feedback = feedback;
    }
}
