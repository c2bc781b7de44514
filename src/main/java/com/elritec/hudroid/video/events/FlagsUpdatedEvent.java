/*
 * Carries both flag times in milliseconds and which flag changed, 0 for left and 1 for right, as
 * the model posts it.
 */
package com.elritec.hudroid.video.events;

public class FlagsUpdatedEvent {
    public final int leftFlagPosition;
    public final int rightFlagPosition;
    public final int flag;

    public FlagsUpdatedEvent(int leftFlagPosition, int rightFlagPosition, int flag) {
        this.leftFlagPosition = leftFlagPosition;
        this.rightFlagPosition = rightFlagPosition;
        this.flag = flag;
    }
}
