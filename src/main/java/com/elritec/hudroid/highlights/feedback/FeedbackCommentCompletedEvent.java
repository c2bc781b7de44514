/*
 * Event holding the feedback comment text, which is empty when the comment step is ignored.
 */
package com.elritec.hudroid.highlights.feedback;

public class FeedbackCommentCompletedEvent {
    public final String comment;

    public FeedbackCommentCompletedEvent(String comment) {
        this.comment = comment;
    }
}
