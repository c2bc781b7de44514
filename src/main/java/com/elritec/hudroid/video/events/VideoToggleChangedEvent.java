/*
 * Immutable event carrying the new ToggleMode, which VideoModeController posts on every mode set.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.highlights.ToggleMode;

public class VideoToggleChangedEvent {
    public final ToggleMode mode;

    public VideoToggleChangedEvent(ToggleMode mode) {
        this.mode = mode;
    }
}
