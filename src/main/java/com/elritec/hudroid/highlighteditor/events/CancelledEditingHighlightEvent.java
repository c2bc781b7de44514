package com.elritec.hudroid.highlighteditor.events;

/**
 * Is fired when the highlight editor is exited without finishing editing
 */
public class CancelledEditingHighlightEvent {
}
