package com.elritec.hudroid.highlights.feedback;

import org.json.JSONObject;

/**
 * The event that is triggered when the user has filled all required fields and is ready to process them.
 */
public class HighlightWorkflowFeedbackCompleteEvent {
    public final JSONObject splunkAttributes;

    public HighlightWorkflowFeedbackCompleteEvent(JSONObject attributes) {
        splunkAttributes = attributes;
    }
}
