/*
 * Event with no payload; subscribers can only act on its type being posted.
 */
package com.elritec.hudroid.video.events;

public class DrawAnnotationEvent { }
