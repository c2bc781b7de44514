package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Event when we want to exit the highlight preview mode and return to the workflow
 */
public class ExitHighlightPreviewEvent {
}
