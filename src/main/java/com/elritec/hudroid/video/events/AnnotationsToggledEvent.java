/*
 * Event with no payload, signalling that annotations were toggled; listeners can only use its
 * type.
 */
package com.elritec.hudroid.video.events;

public class AnnotationsToggledEvent { }
