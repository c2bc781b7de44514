package com.elritec.hudroid.highlights.events.spotshadow;

/**
 * Event triggered when the the spot shadow was finished
 */
public class SpotShadowFinishedEvent {
}
