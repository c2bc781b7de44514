/*
 * Immutable event carrying the top bar view that raised a next click, so handlers can act on that
 * exact view instance.
 */
package com.elritec.hudroid.highlights.events.highlightworkflow;

import com.elritec.hudroid.highlights.views.highlightworkflow.CreateHighlightTopBarView;

public class CreateHighlightNextClickedEvent {
    public final CreateHighlightTopBarView topBarViewReference;

    public CreateHighlightNextClickedEvent(CreateHighlightTopBarView topBarViewReference) {
        this.topBarViewReference = topBarViewReference;
    }
}
