package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Sent when the user chooses to share the highlight again.
 */
public class ShareHighlightAgainEvent {
}
