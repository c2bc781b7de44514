/*
 * Immutable event carrying an int position for the shadow seeker.
 */
package com.elritec.hudroid.video.events;

public class SpotShadowSeekerUpdatedEvent {
    public final int position;

    public SpotShadowSeekerUpdatedEvent(int position) {
        this.position = position;
    }
}
