/*
 * Immutable event that carries one boolean, isHighlighted, fixed at construction.
 */
package com.elritec.hudroid.highlights.events.highlightworkflow;

public class HighlightButtonClickedEvent {

    public final boolean isHighlighted;

    public HighlightButtonClickedEvent(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
    }

}
