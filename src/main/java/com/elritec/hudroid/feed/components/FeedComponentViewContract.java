/*
 * Lets a feed presenter redraw one card or switch to the home feed.
 */
package com.elritec.hudroid.feed.components;

import com.elritec.hudroid.feed.models.db.FeedContent;

public interface FeedComponentViewContract {

    void updateRenderingCard(FeedContent feedContent);
    void switchToHomeFeed();
}
