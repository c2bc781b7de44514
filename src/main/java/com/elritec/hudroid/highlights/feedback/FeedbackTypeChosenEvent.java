/*
 * Event carrying the chosen feedback type; clicks that map to no choice arrive as SKIP.
 */
package com.elritec.hudroid.highlights.feedback;

public class FeedbackTypeChosenEvent {

    public final HighlightWorkflowFeedback feedbackType;

    public FeedbackTypeChosenEvent(HighlightWorkflowFeedback feedbackType) {
        this.feedbackType = feedbackType;
    }
}
