/*
 * Carries a follow id with a following flag; verify matches the id exactly and throws
 * NullPointerException on a null argument.
 */
package com.elritec.hudroid.perfcenter.events;

public class PerformanceCenterFollowCallbackEvent {
    public final String followId;
    public final boolean isFollowing;

    public PerformanceCenterFollowCallbackEvent(String followId, boolean isFollowing) {
        this.followId = followId;
        this.isFollowing = isFollowing;
    }

    public boolean verify(String followId) {
        return followId.equals(this.followId);
    }
}
