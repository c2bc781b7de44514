/*
 * Read-only source of the title and counts a description card shows.
 */
package com.elritec.hudroid.feed.cards.components.videodescription;

public interface VideoDescriptionFeedCardComponentViewModel {

    String getVideoTitle();

    long getVideoViews();

    long getNumReactions();

}
