package com.elritec.hudroid.feed.models.internal;

/**
 * This interface is intended to abstract some of the differences between the models for different kinds of links.
 */
public interface FeedLinkDisplay {
    /**
     * Returns the title shown for the link; FeedBasicLink returns its stored title unchanged.
     */
    public String getLinkTitle();
}
