/*
 * Event carrying one SpotShadowStyle; its field is public and not final.
 */
package com.elritec.hudroid.highlights.events;

import com.elritec.hudroid.video.views.SpotShadowStyle;

public class SpotShadowToggleEvent {
    public SpotShadowStyle style;

    public SpotShadowToggleEvent(SpotShadowStyle style) {
        this.style = style;
    }
}
