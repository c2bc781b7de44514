package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Sent when the user chooses to skip the feedback screen rather than
 * supplying feedback.
 */
public class FeedbackSkippedEvent {
}
