/*
 * Carries a chosen author's id and name together with a slot number; the two-argument constructor
 * fills slot with 0.
 */
package com.elritec.hudroid.perfcenter.events;

public class PerformanceCenterAuthorSelectedEvent {
    public final String authorId;
    public final String authorName;
    public final int slot;

    public PerformanceCenterAuthorSelectedEvent(String authorId, String authorName) {
        this(authorId, authorName, 0);
    }

    public PerformanceCenterAuthorSelectedEvent(String authorId, String authorName, int slot) {
        this.authorId = authorId;
        this.authorName = authorName;
        this.slot = slot;
    }
}
