/*
 * Marker event with no fields; its type alone is the message.
 */
package com.elritec.hudroid.capture.events;

public class FatalCameraExceptionEvent {
}
