package com.elritec.hudroid.highlights.events.trimming;

/**
 * Event triggered when a trimming is added
 */
public class AddTrimmingEvent {
}
