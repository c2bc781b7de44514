/*
 * Marker event with no data; its type alone is the message.
 */
package com.elritec.hudroid.capture.events;

public class CaptureClipNewClipCreatedEvent {
    public CaptureClipNewClipCreatedEvent() {
    }
}
