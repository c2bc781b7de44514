/*
 * Event telling a toggle view whether annotations are currently toggled on.
 */
package com.elritec.hudroid.video.events;

public class AnnotationsUpdateToggleViewEvent {

    public final boolean isToggled;

    public AnnotationsUpdateToggleViewEvent(boolean isToggled) {
        this.isToggled = isToggled;
    }
}
