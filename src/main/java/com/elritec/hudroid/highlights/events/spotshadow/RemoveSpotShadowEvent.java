package com.elritec.hudroid.highlights.events.spotshadow;

/**
 * Event triggered when a spot shadow was removed
 */
public class RemoveSpotShadowEvent {
}
