package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Event triggered when the highlight workflow is done
 */
public class HighlightWorkflowFinishedEvent {
}
