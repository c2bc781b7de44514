package com.elritec.hudroid.highlights.feedback;

/**
 * The event that is triggered when the user has opted to skip the feedback
 */
public class HighlightWorkflowFeedbackSkippedEvent {
}
