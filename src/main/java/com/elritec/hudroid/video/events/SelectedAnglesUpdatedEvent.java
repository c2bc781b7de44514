/*
 * Event carrying the updated list of selected angle strings, stored as the same list reference
 * that was passed in.
 */
package com.elritec.hudroid.video.events;

import java.util.List;

public class SelectedAnglesUpdatedEvent {
    public final List<String> selectedAngles;

    public SelectedAnglesUpdatedEvent(List<String> selectedAngles) {
        this.selectedAngles = selectedAngles;
    }
}
