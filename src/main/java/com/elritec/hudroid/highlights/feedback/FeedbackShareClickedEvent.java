/*
 * Payload-free event posted when the share button on the confirmation page is tapped.
 */
package com.elritec.hudroid.highlights.feedback;

public class FeedbackShareClickedEvent {}
