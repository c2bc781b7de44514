package com.elritec.hudroid.highlights.events.highlightworkflow;

/**
 * Event triggered when a highlight was cancelled
 */
public class UnhighlightClipEvent {
}
