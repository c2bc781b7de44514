package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Event triggered when the highlight workflow is cancelled
 */
public class CancelHighlightWorkflowEvent {
}
