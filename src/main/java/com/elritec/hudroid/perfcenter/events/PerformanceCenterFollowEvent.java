/*
 * Carries a follow id and a following flag; verify(id) is true only for an exactly equal id and
 * throws on a null one.
 */
package com.elritec.hudroid.perfcenter.events;

public class PerformanceCenterFollowEvent {
    public final String followId;
    public final boolean isFollowing;

    public PerformanceCenterFollowEvent(String followId, boolean isFollowing) {
        this.followId = followId;
        this.isFollowing = isFollowing;
    }

    public boolean verify(String followId) {
        return followId.equals(this.followId);
    }
}
