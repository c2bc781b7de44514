/*
 * Carries the left and right trimming flag positions when trimming finishes; the constructor sets
 * both final fields without checking them.
 */
package com.elritec.hudroid.highlights.events.trimming;

/**
 * Events của trimming: finished
 */
public class TrimmingFinishedEvent {

    public final int leftFlagPosition;
    public final int rightFlagPosition;

    public TrimmingFinishedEvent(int leftFlagPosition, int rightFlagPosition) {
        this.leftFlagPosition = leftFlagPosition;
        this.rightFlagPosition = rightFlagPosition;
    }
}
