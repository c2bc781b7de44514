/*
 * Setters the presenter calls to push the title, view count and reaction count.
 */
package com.elritec.hudroid.feed.cards.components.videodescription;

import rx.functions.Action1;

public interface VideoDescriptionFeedCardComponentViewContract {

    Action1 setTitle();

    Action1 setViews();

    Action1 setNumReactions();

}
