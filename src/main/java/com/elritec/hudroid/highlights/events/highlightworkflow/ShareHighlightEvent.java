/*
 * Immutable event carrying one title string for a highlight share.
 */
package com.elritec.hudroid.highlights.events.highlightworkflow;

public class ShareHighlightEvent {
    public final String title;

    public ShareHighlightEvent(String title) {
        this.title = title;
    }
}
