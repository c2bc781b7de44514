package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Event when we want to enter the highlight preview mode
 */
public class EnterHighlightPreviewEvent {
}
