package com.elritec.hudroid.highlights.events.spotshadow;

/**
 * Event triggered when the spot shadow was cancelled
 */
public class CancelSpotShadowEvent {
}
