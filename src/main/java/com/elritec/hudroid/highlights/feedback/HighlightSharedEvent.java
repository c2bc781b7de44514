/*
 * Payload-free marker event whose type alone carries the message.
 */
package com.elritec.hudroid.highlights.feedback;

public class HighlightSharedEvent {
}
