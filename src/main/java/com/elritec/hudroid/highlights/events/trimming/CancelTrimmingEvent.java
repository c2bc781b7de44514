/*
 * Carries the left and right trimming flag positions when trimming is cancelled; both final fields
 * are set once in the constructor.
 */
package com.elritec.hudroid.highlights.events.trimming;

/**
 * Event trigger when the trimming was cancelled
 */
public class CancelTrimmingEvent {

    public final int leftFlagPosition;
    public final int rightFlagPosition;

    public CancelTrimmingEvent(int leftFlagPosition, int rightFlagPosition) {
        this.leftFlagPosition = leftFlagPosition;
        this.rightFlagPosition = rightFlagPosition;
    }
}
