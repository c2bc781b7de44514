/*
 * Payload-free event posted when the user finishes the feedback flow from one of its later pages.
 */
package com.elritec.hudroid.highlights.feedback;

public class FeedbackCompleteEvent {}
