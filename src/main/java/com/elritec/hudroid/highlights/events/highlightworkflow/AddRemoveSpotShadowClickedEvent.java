/*
 * Immutable event carrying one flag, true when adding and false otherwise.
 */
package com.elritec.hudroid.highlights.events.highlightworkflow;

public class AddRemoveSpotShadowClickedEvent {
    public final boolean isAdding;

    public AddRemoveSpotShadowClickedEvent(boolean isAdding) {
        this.isAdding = isAdding;
    }
}
