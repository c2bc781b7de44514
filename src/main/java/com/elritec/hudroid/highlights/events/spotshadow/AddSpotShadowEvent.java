package com.elritec.hudroid.highlights.events.spotshadow;

/**
 * Event triggered when a spot shadow is added
 */
public class AddSpotShadowEvent {
}
