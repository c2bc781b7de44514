/*
 * Feedback choices whose toString gives a display label, with SKIP rendering as an empty string.
 */
package com.elritec.hudroid.highlights.feedback;

public enum HighlightWorkflowFeedback {
    NEGATIVE("Bad"),
    NEUTRAL("Neutral"),
    POSITIVE("Good"),
    SKIP("");

    private final String mType;

    HighlightWorkflowFeedback(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return mType;
    }
}
