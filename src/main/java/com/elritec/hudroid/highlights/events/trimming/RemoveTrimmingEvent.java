package com.elritec.hudroid.highlights.events.trimming;

/**
 * Event triggered when a trimming was removed
 */
public class RemoveTrimmingEvent {
}
